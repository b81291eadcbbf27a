/*
 * Checks the single rules under the game's jobs with the loop paused, so each test drives Game,
 * the canvas and the widgets directly on its own thread. Every test starts on a fresh loading
 * screen with the canvas shown and both leave flags cleared. Many put a Recorder in Game.screen to
 * read back, in order, which presses, releases, updates and redraws reached the screen.
 */
package unnamed;

import com.rovio.rtool.mobile.RMIDlet;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the jobs rest on, with the MIDlet started and its loop paused, so that only the test
 * drives the game.
 */
public class RulesTest {
    private static GameCanvas canvas;
    /**
     * A new Recorder comes with each test instance, so each log starts empty.
     */
    private final Recorder screen = new Recorder();

    /** A screen that writes down what the game passes on to it. */
    static class Recorder extends Widget {
        final StringBuffer log = new StringBuffer();

        public void onPress(int keyCode) {
            log.append("press ").append(keyCode).append(' ');
        }

        public void onRelease(int keyCode) {
            log.append("release ").append(keyCode).append(' ');
        }

        public void invalidate(boolean force) {
            log.append("invalidate ");
        }

        public void update(int deltaTime) {
            log.append("update ");
        }
    }

    @BeforeClass
    public static void startAndPause() throws Exception {
        canvas = Phone.start();
        // Waiting for logo 1 first means the phone has shown the canvas before the loop is
        // stopped.
        Phone.waitFor(() -> !canvas.logo1Pending);
        Phone.pause();
        canvas.logo2Pending = false;
    }

    @Before
    public void loadingScreen() {
        // Game.start resets the screen and sets screenState back to 1; showNotify undoes a hide
        // left by an earlier test, which would otherwise keep Game.update paused.
        Game.start();
        canvas.showNotify();
        Game.moreGamesShown = false;
        Game.backOnHide = false;
    }

    @Test
    public void loadingScreenShowsIconCaptionAndBarThenTitlePastThreshold() {
        // Half of PROGRESS_MAX fills half the bar without reaching the threshold.
        Game.update(ProgressWidget.PROGRESS_MAX / 2);
        int[] rgb = Phone.paint(canvas::paint);
        // The icon's area ends at iconBottom, where the caption begins; the caption's height comes
        // from TextLabel, so the bound follows the font.
        int iconBottom = (208 - 51 - new TextLabel("").height - 3) / 2 + 51;
        assertEquals(48 * 48, Phone.count(rgb, 0x808080, 0, 0, 208, iconBottom));
        // 69 * 2000 / 4000 - 2 = 32 pixels wide, over the bar's 4 inner rows.
        assertEquals(32 * 4, Phone.count(rgb, 0xb0b0b0, 0, 0, 208, 208));
        assertTrue(Phone.inked(rgb, 0, iconBottom, 208, iconBottom + 10) > 0);
        assertEquals(1, Overlay.screenState);

        // The total is now PROGRESS_MAX + 1, one past the threshold, so LOADED fires and the title
        // replaces the bar.
        Game.update(ProgressWidget.PROGRESS_MAX / 2 + 1);
        assertEquals(2, Overlay.screenState);
        rgb = Phone.paint(canvas::paint);
        assertEquals(48 * 48, Phone.count(rgb, 0x808080, 0, 0, 208, 160));
        assertEquals(0, Phone.count(rgb, 0xb0b0b0, 0, 0, 208, 208));
        // On the title both soft-key labels are drawn in the bottom corners.
        assertTrue(Phone.inked(rgb, 0, 190, 60, 208) > 0);
        assertTrue(Phone.inked(rgb, 148, 190, 208, 208) > 0);
    }

    @Test
    public void thresholdFiresOnlyWithBothIdsAndOnlyPastIt() {
        // A bar with an action id but no threshold, and one with a threshold but no action id, are
        // both run far past 100 and must leave screenState at 1.
        ProgressWidget noThreshold = ProgressWidget.createBar(Game.ICON);
        noThreshold.setActionId(Game.LOADED);
        noThreshold.update(5000);
        ProgressWidget noAction = ProgressWidget.createBar(Game.ICON);
        noAction.setThreshold(100);
        noAction.update(5000);
        assertEquals(1, Overlay.screenState);

        ProgressWidget both = ProgressWidget.createBar(Game.ICON);
        both.setActionId(Game.LOADED);
        both.setThreshold(100);
        // Reaching 100 exactly does not fire; the single extra unit to 101 does, even though these
        // bars are not Game.screen.
        both.update(100);
        assertEquals(1, Overlay.screenState);
        both.update(1);
        assertEquals(2, Overlay.screenState);
    }

    @Test
    public void barWrapsPastMaxAndStaysAboveBottomEdge() {
        ProgressWidget bar = ProgressWidget.createBar(-1);
        // Once progress goes past the maximum, the bar draws no fill pixels.
        bar.update(ProgressWidget.PROGRESS_MAX + 1);
        assertEquals(0, Phone.count(Phone.paint(bar::paint), 0xb0b0b0, 0, 0, 208, 208));

        int[] icon = Sprites.FRAMES[Game.ICON];
        // A 200-pixel-tall icon pushes the bar below the 208-row image, so the outline must be
        // held at the bottom.
        Sprites.FRAMES[Game.ICON] = new int[]{48, 200, 0, 0, 0, 0};
        try {
            int[] rgb = Phone.paint(ProgressWidget.createBar(Game.ICON)::paint);
            // The outline's bottom edge lands on row 207 and its top on row 200.
            assertEquals(ProgressWidget.BAR_WIDTH - 1, Phone.count(rgb, 0xa0a0a0, 0, 207, 208, 208));
            assertEquals(ProgressWidget.BAR_WIDTH - 1, Phone.count(rgb, 0xa0a0a0, 0, 200, 208, 201));
        } finally {
            // FRAMES is shared and static, so the 48 by 48 icon is put back even when an assertion
            // fails.
            Sprites.FRAMES[Game.ICON] = icon;
        }
    }

    @Test
    public void everyKeyIsMappedAndReachesTheScreenAsPressAndRelease() {
        Game.screen = screen;
        // Traced: -6 gives 5, -7 gives 6, -5 gives 7, -8 gives 23, -11 gives 24, digits 0 to 9
        // give 10 to 19, star 20, pound 21, the four directions 1 to 4, and 'a' and 0 give -1.
        int[] codes = {-6, -7, -5, -8, -11, Canvas.KEY_NUM0, Canvas.KEY_NUM9, Canvas.KEY_STAR,
                Canvas.KEY_POUND, canvas.getKeyCode(Canvas.UP), canvas.getKeyCode(Canvas.DOWN),
                canvas.getKeyCode(Canvas.LEFT), canvas.getKeyCode(Canvas.RIGHT),
                'a', 0};
        for (int code : codes) {
            canvas.keyPressed(code);
        }
        // One release shows that it is passed on with the same index as its press.
        canvas.keyReleased(Canvas.KEY_NUM9);
        // Fixed codes first, then digits, star and pound, then game actions; the rest are -1.
        assertEquals("press 5 press 6 press 7 press 23 press 24 press 10 press 19 press 20 press 21 "
                + "press 1 press 2 press 3 press 4 press -1 press -1 release 19 ", screen.log.toString());
    }

    @Test
    public void hideSendsBackOnceAndPausesUntilShownAgain() {
        // LOADED puts the game on the title and sets backOnHide; the Recorder then takes the
        // title's place.
        Game.handleAction(Game.LOADED, null);
        Game.screen = screen;
        canvas.hideNotify();
        Game.update(10);
        canvas.showNotify();
        Game.update(10);
        canvas.hideNotify();
        // The first hide sends a single back press, index 6, and pauses, so the first update is
        // lost. The show forces a redraw and the second update arrives, and the second hide sends
        // no further press.
        assertEquals("press 6 invalidate update ", screen.log.toString());
        // The back press came on the title, so it counts as leaving to more games.
        assertTrue(Game.moreGamesShown);
    }

    @Test
    public void suppressNotifyKeepsHideAndShowFromTheGame() {
        Game.backOnHide = true;
        Game.screen = screen;
        RMIDlet.suppressNotify = true;
        try {
            // With suppressNotify set, the hide still passes the back press but neither pauses nor
            // redraws, so the update gets through.
            canvas.hideNotify();
            Game.update(10);
            canvas.showNotify();
        } finally {
            // Reset in finally, since the flag is static and a stuck value would keep later tests'
            // hide and show events from the game.
            RMIDlet.suppressNotify = false;
        }
        assertEquals("press 6 update ", screen.log.toString());
    }

    @Test
    public void moreGamesRightSoftKeyQuitsWithoutVisiting() throws Exception {
        Game.moreGamesShown = true;
        canvas.keyPressed(-7);
        // Gives the host time to report a portal request, if one were made, before checking that
        // there was none.
        Thread.sleep(300);
        assertFalse(Phone.portalOpened());
        assertTrue(Phone.quit());
    }
}
