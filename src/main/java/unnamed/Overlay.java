/*
 * Holds which stage the game is in and draws the soft-key labels over the title screen, picking
 * each text from a table by number.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws what lies over the screens: the soft-key labels.
 */
public final class Overlay {

    /**
     * 1 while loading, 2 on the title screen.
     */
    public static int screenState;

    /**
     * The game's soft-key texts by number: 5 exit, 7 confirm.
     */
    private static final String[] SOFT_KEY_TEXTS = {null, null, null, null, null, "退出", null, "确定"};

    /**
     * Draws the two soft-key labels at the bottom corners, each in grey while its key is held.
     */
    public static void drawSoftKeys(Graphics graphics, boolean leftPressed, boolean rightPressed,
                                    int leftText, int rightText) {
        // Each label sits 2 pixels in from its corner: on a 208 by 208 screen the left one is
        // anchored at x 2 and the right at x 206, both with their bottoms at y 206.
        graphics.setColor(leftPressed ? 0x808080 : 0xffffff);
        graphics.drawString(SOFT_KEY_TEXTS[leftText], 2, Widget.screenHeight - 2,
                Graphics.BOTTOM | Graphics.LEFT);
        graphics.setColor(rightPressed ? 0x808080 : 0xffffff);
        graphics.drawString(SOFT_KEY_TEXTS[rightText], Widget.screenWidth - 2, Widget.screenHeight - 2,
                Graphics.BOTTOM | Graphics.RIGHT);
    }
}
