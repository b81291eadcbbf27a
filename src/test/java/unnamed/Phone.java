/*
 * Starts the MIDlet in a headless host inside the test's own JVM and gives the tests helpers
 * around it: waiting on a condition, pausing the loop, spotting the portal request and the quit,
 * and painting into an off-screen image to count pixels. start has to run first, since the
 * listener it adds is what fills messages and the other helpers read RMIDlet.instance.
 */
package unnamed;

import com.rovio.rtool.mobile.RMIDlet;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;

/**
 * Starts the game's MIDlet in the headless host, and reads back what the canvas paints.
 */
final class Phone {
    /** What the host tells the user, such as the address a platformRequest asks it to open. */
    static final List<String> messages = new Vector<>();

    static GameCanvas start() throws InterruptedException {
        // Added before the host starts, so no message from start-up is missed.
        Message.addListener((level, title, text, throwable) -> messages.add(text));
        // Records are kept in memory and the MIDlet is loaded by the system class loader, so the
        // tests see the same static fields as the game, such as RMIDlet.instance and Game.screen.
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system",
                RMIDlet.class.getName()});
        // The canvas becomes current only after startApp has run.
        waitFor(() -> RMIDlet.instance != null && Display.getDisplay(RMIDlet.instance).getCurrent() != null);
        return (GameCanvas) Display.getDisplay(RMIDlet.instance).getCurrent();
    }

    /** Pauses the MIDlet as the phone does, so that its loop no longer runs. */
    static void pause() throws InterruptedException {
        // pauseApp is protected, so it is reached through the host's access object.
        MIDletBridge.getMIDletAccess(RMIDlet.instance).pauseApp();
        // 300 ms outlasts the loop's usual 20 ms sleep, so by then it has seen that loop is
        // cleared and returned.
        Thread.sleep(300);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 polls of 50 ms, about 15 seconds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // Checks once more, so a condition that is never met fails here as an assertion.
        assertTrue(condition.getAsBoolean());
    }

    static boolean portalOpened() {
        // The host reports a platformRequest as a message ending with the address.
        return messages.stream().anyMatch(m -> m.endsWith("http://wap.portal.example"));
    }

    static boolean quit() {
        // True once the host no longer runs this MIDlet, as after notifyDestroyed.
        return MIDletBridge.getCurrentMIDlet() != RMIDlet.instance;
    }

    /** Paints the canvas or a screen on a 208x208 image and returns its RGB pixels, row after row. */
    static int[] paint(Consumer<Graphics> painter) {
        Image image = Image.createImage(208, 208);
        painter.accept(image.getGraphics());
        int[] rgb = new int[208 * 208];
        image.getRGB(rgb, 0, 208, 0, 0, 208, 208);
        for (int i = 0; i < rgb.length; i++) {
            // Drops the alpha byte so pixels compare with plain 0xRRGGBB colours.
            rgb[i] &= 0xffffff;
        }
        return rgb;
    }

    /** Counts the pixels of one colour in the rectangle from x0, y0 to x1, y1, both excluded. */
    static int count(int[] rgb, int color, int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                // The rectangle runs from x0, y0 up to but not including x1, y1, so 0, 207, 208,
                // 208 covers just row 207.
                n += rgb[y * 208 + x] == color ? 1 : 0;
            }
        }
        return n;
    }

    /** Counts the pixels that are not black, such as the strokes of a text, in a rectangle. */
    static int inked(int[] rgb, int x0, int y0, int x1, int y1) {
        // Any non-black colour counts, grey and white alike: a 60 by 18 area with 1000 black
        // pixels gives 80.
        return (x1 - x0) * (y1 - y0) - count(rgb, 0x000000, x0, y0, x1, y1);
    }
}
