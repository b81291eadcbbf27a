/*
 * Keeps the single current screen and routes the loop's time, the canvas's keys and its show and
 * hide events to it, while tracking which soft keys are held. The game starts on a loading bar
 * whose LOADED action switches to the title screen and moves Overlay.screenState from 1 to 2,
 * which turns on the soft-key labels in paint. A hide event pauses updates until the next show.
 */
package unnamed;

import com.rovio.rtool.mobile.RMIDlet;

import javax.microedition.lcdui.Graphics;

/**
 * The game: holds the current screen and passes time, keys and events to it.
 */
public final class Game {

    /* Fields */
    public static boolean moreGamesShown;
    public static boolean backOnHide;

    public static final int ICON = 0;
    public static final int LOADED = 1;
    private static final int BACKGROUND = 0x000000;

    static Widget screen;
    private static boolean paused;
    private static boolean leftHeld;
    private static boolean rightHeld;

    /**
     * Shows the loading screen, which moves on to the title screen once its bar is full.
     */
    public static void start() {
        ProgressWidget loading = ProgressWidget.createBarColored(ICON, BACKGROUND);
        loading.setActionId(LOADED);
        // The bar reports LOADED only once its progress goes past PROGRESS_MAX, not when it
        // reaches it.
        loading.setThreshold(ProgressWidget.PROGRESS_MAX);
        loading.setLabel("正在加载...", 0);
        screen = loading;
        Overlay.screenState = 1;
    }

    public static void update(int deltaTime) {
        if (!paused) {
            screen.update(deltaTime);
        }
    }

    public static void paint(Graphics graphics) {
        screen.paint(graphics);
        if (Overlay.screenState == 2) {
            // Left shows text 7 and right text 5 of the overlay's table, each greyed while its key
            // is held.
            Overlay.drawSoftKeys(graphics, leftHeld, rightHeld, 7, 5);
        }
    }

    public static void handleAction(int actionId, Widget source) {
        // Other action ids are ignored.
        if (actionId == LOADED) {
            screen = ProgressWidget.createColored(ICON, BACKGROUND);
            Overlay.screenState = 2;
            backOnHide = true;
        }
    }

    /**
     * @param index The index from GameCanvas.mapKey
     * @param kind  1 for a press, 2 for a release
     */
    public static void handleKey(int index, int kind) {
        if (index == 5) {
            // Any kind other than 1 counts as a release, here and below.
            leftHeld = kind == 1;
        }
        if (index == 6) {
            rightHeld = kind == 1;
        }
        if (kind == 1) {
            screen.onPress(index);
            // The right soft key on the title screen leaves the game.
            if (index == 6 && Overlay.screenState == 2) {
                // Set after the screen has had the press, and only on the title; on the loading
                // screen index 6 goes to the screen alone.
                moreGamesShown = true;
            }
        } else {
            screen.onRelease(index);
        }
    }

    /**
     * @param event 11 when the canvas is shown, 12 when it is hidden
     */
    public static void sendEvent(int event) {
        if (event == 12) {
            paused = true;
        } else if (event == 11) {
            paused = false;
            // Forces a full redraw after the phone showed something else; events other than 11 and
            // 12 are ignored.
            screen.invalidate(true);
        }
    }

    public static void quit() {
        // destroyApp runs first to stop the loop, since MIDP does not call destroyApp after
        // notifyDestroyed.
        RMIDlet.instance.destroyApp(true);
        RMIDlet.instance.notifyDestroyed();
    }
}
