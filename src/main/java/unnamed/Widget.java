/*
 * Base widget whose drawing, key and update hooks do nothing until a subclass overrides them; the
 * static screen size is shared by all widgets and the game canvas.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class Widget {
    public static int screenWidth = 208;
    public static int screenHeight = 208;

    public String[] labels = new String[2];
    public int state = 1;

    /**
     * labelId must be 0 or 1.
     */
    public final void setLabel(String text, int labelId) {
        labels[labelId] = text;
    }

    public final void setState(int newState) {
        state = newState;
    }

    public void paint(Graphics graphics) {
    }

    public void onPress(int keyCode) {
    }

    public void onRelease(int keyCode) {
    }

    public void onKeyChar(int x, int y, char keyChar) {
    }

    public void invalidate(boolean force) {
    }

    public void update(int deltaTime) {
    }
}
