/*
 * Keeps a text with a line height and draws it horizontally centred in the small system font, in a
 * style chosen per call.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A line of text, centred on the screen.
 */
public final class TextLabel {
    public final String text;
    public final int height;

    public TextLabel(String text) {
        this.text = text;
        // Measured once with the plain style, whatever style draw later uses.
        this.height = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight();
    }

    /**
     * Draws the text centred on the screen, moved right by x, with its top at y.
     *
     * @param style A Font style, such as Font.STYLE_BOLD
     */
    public void draw(Graphics graphics, int x, int y, int color, int style) {
        graphics.setFont(Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL));
        graphics.setColor(color);
        // x shifts the centre: with a 208-pixel screen and x of 0 the text centres on x 104.
        graphics.drawString(text, x + Widget.screenWidth / 2, y, Graphics.TOP | Graphics.HCENTER);
    }
}
