/*
 * Drives the real MIDlet and its loop through start-up, the star shortcut and the more-games
 * screen. The tests share one started MIDlet and run in name order, each starting from the state
 * the last one left: first the title shown, then the loop paused. started is taken before the
 * MIDlet starts, so elapsed times include both logos.
 */
package unnamed;

import com.rovio.rtool.mobile.RMIDlet;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The jobs as a user meets them, in the order of one run of the MIDlet and its own loop.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {
    private static GameCanvas canvas;
    private static long started;

    @BeforeClass
    public static void startMidlet() throws Exception {
        started = System.currentTimeMillis();
        canvas = Phone.start();
    }

    @Test
    public void aStartShowsEachLogoThenLoadsThenShowsTitle() throws Exception {
        Phone.waitFor(() -> !canvas.logo2Pending);
        // Logo 1 stays two seconds; then logo 2 two more, then the bar fills in four.
        assertTrue(System.currentTimeMillis() - started >= 2000);
        // waitFor allows up to 15 seconds, which covers the eight-second start.
        Phone.waitFor(() -> Overlay.screenState == 2);
        assertTrue(System.currentTimeMillis() - started >= 8000);
    }

    @Test
    public void bStarOnTitleOpensPortalAndGameGoesOn() throws Exception {
        canvas.keyPressed(Canvas.KEY_STAR);
        Phone.waitFor(Phone::portalOpened);
        // The loop has handled the shortcut and cleared the request, and the game stayed on the
        // title without counting it as leaving.
        assertFalse(RMIDlet.shortcutRequested);
        assertEquals(2, Overlay.screenState);
        assertFalse(Game.moreGamesShown);
    }

    @Test
    public void cRightSoftKeyLeavesToMoreGamesWhereLeftVisitsPortalAndQuits() throws Exception {
        // With the loop paused, keys and paints run only on the test thread; clearing messages
        // lets portalOpened see only a new request.
        Phone.pause();
        Phone.messages.clear();
        canvas.keyPressed(-7);
        int[] rgb = Phone.paint(canvas::paint);
        assertEquals(0, Phone.inked(rgb, 0, 96, 208, 186));
        for (int line = 0; line < 5; line++) {
            // Five text lines, the first in rows 6 to 21 and the last in rows 78 to 93, with
            // nothing drawn from row 96 to 185.
            assertTrue(Phone.inked(rgb, 0, 6 + 18 * line, 208, 22 + 18 * line) > 0);
        }
        assertTrue(Phone.inked(rgb, 0, 190, 60, 208) > 0);
        assertTrue(Phone.inked(rgb, 148, 190, 208, 208) > 0);

        canvas.keyPressed(Canvas.KEY_NUM1);
        assertTrue(Game.moreGamesShown);
        // Key 1 keeps the more-games screen open; the left soft key, -6, then opens the portal and
        // quits.
        assertFalse(Phone.quit());

        canvas.keyPressed(-6);
        Phone.waitFor(Phone::portalOpened);
        assertTrue(Phone.quit());
    }
}
