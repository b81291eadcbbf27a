/*
 * Draws sprites as regions of one sheet image, which is loaded on first use and kept. FRAMES gives
 * each sprite's size and place on the sheet.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The game's sprites: frames cut from one sheet, /sprites.png.
 */
public final class Sprites {

    /**
     * A row a sprite: width, height, x offset, y offset, then the frame's x and y on the sheet.
     * Sprite 0 is the game icon.
     */
    static final int[][] FRAMES = {
            {48, 48, 0, 0, 0, 0},
    };

    private static Image sheet;

    /**
     * @param property 0 width, 1 height, 2 x offset, 3 y offset
     */
    public static int getProperty(int id, int property) {
        // Columns 4 and 5 can be read this way too; an id or property outside the table throws.
        return FRAMES[id][property];
    }

    /**
     * Draws the sprite with its top left corner at x, y.
     */
    public static void draw(int x, int y, int id, Graphics graphics) {
        try {
            // If loading fails, sheet stays null and the next draw tries again.
            if (sheet == null) {
                sheet = Image.createImage("/sprites.png");
            }
            int[] frame = FRAMES[id];
            // Only size and sheet position are used; the offsets in columns 2 and 3 are left to
            // callers through getProperty. The icon row copies a 48 by 48 region from the sheet's
            // top left corner.
            graphics.drawRegion(sheet, frame[4], frame[5], frame[0], frame[1], Sprite.TRANS_NONE,
                    x, y, Graphics.TOP | Graphics.LEFT);
        } catch (Exception ex) {
            System.out.println("there is a error : " + ex.toString());
        }
    }
}
