/*
 * Full-screen progress display with a colored background, an optional centered icon and caption,
 * and an optional bar that follows a counter shared by all instances. A widget is built through a
 * factory, armed with setActionId and setThreshold, and fed time through update, which calls
 * Game.handleAction once the counter passes the threshold.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ProgressWidget extends Widget {
    public static final int PROGRESS_MAX = 4000;
    public static final int BAR_HEIGHT = 7;
    public static final int BAR_WIDTH = 69;

    /**
     * Static, so every instance reads and advances the same counter; setThreshold resets it to 0.
     */
    private static int progress;

    /**
     * While dirty, paint redraws background, icon and caption; after that only the bar is
     * repainted until invalidate sets it again.
     */
    private boolean dirty = true;
    private boolean showBar;
    private int actionId = -1;
    private int threshold = -1;
    private int iconId = -1;
    private TextLabel label;
    private int color = 0;

    private ProgressWidget() {
    }

    public static ProgressWidget createColored(int iconId, int color) {
        ProgressWidget w = new ProgressWidget();
        w.iconId = iconId;
        w.color = color;
        return w;
    }

    public static ProgressWidget createBar(int iconId) {
        ProgressWidget w = new ProgressWidget();
        w.iconId = iconId;
        w.showBar = true;
        return w;
    }

    public static ProgressWidget createBarColored(int iconId, int color) {
        ProgressWidget w = new ProgressWidget();
        w.iconId = iconId;
        w.showBar = true;
        w.color = color;
        return w;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void setThreshold(int threshold) {
        progress = 0;
        this.threshold = threshold;
    }

    public void invalidate(boolean force) {
        dirty = true;
    }

    public void update(int delta) {
        progress += delta;
        // Both ids must be set; progress is not reset here, so each later update above the
        // threshold calls the action again.
        if (actionId != -1 && threshold != -1) {
            if (progress > threshold) {
                Game.handleAction(actionId, this);
            }
        }
        try {
            // Each update blocks the calling thread for 100 ms; an interrupt only ends the wait
            // early.
            Thread.sleep(100);
        } catch (InterruptedException e) {
        }
    }

    public void paint(Graphics graphics) {
        graphics.setClip(0, 0, screenWidth, screenHeight);

        // The caption given with setLabel(text, 0) is drawn under the icon.
        if (labels[0] != null && (label == null || label.text != labels[0])) {
            // Strings are compared by reference, so a new TextLabel is built only when a different
            // String object is set.
            label = new TextLabel(labels[0]);
        }

        int totalHeight = 0;
        if (iconId != -1) {
            totalHeight += Sprites.getProperty(iconId, 1) + 3;
        }
        if (label != null) {
            totalHeight += label.height + 3;
        }

        // Icon and caption are centered as one block: icon height 40 and caption height 20 on a
        // 208-pixel screen give totalHeight 66 and y = 71.
        int y = (screenHeight - totalHeight) >> 1;

        if (dirty) {
            graphics.setColor(color);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
        }

        if (iconId != -1) {
            if (dirty) {
                Sprites.draw(((screenWidth - Sprites.getProperty(iconId, 0)) >> 1)
                                + Sprites.getProperty(iconId, 2),
                        y + Sprites.getProperty(iconId, 3), iconId, graphics);
            }
            y += Sprites.getProperty(iconId, 1) + 3;
        }

        if (label != null) {
            if (dirty) {
                label.draw(graphics, 0, y, 0x00ffffff, 0);
            }
            y += label.height + 3;
        }

        if (showBar) {
            // Draw the progress bar
            int x = (screenWidth - BAR_WIDTH) >> 1;

            int barHeight = BAR_HEIGHT;
            if (barHeight < 6) {
                barHeight = 6;
            }
            // Moves the bar up so its bottom row lands on the last pixel row of the screen.
            if (y + barHeight >= screenHeight) {
                y = screenHeight - barHeight - 1;
            }
            graphics.setColor(0xa0a0a0);
            graphics.drawRect(x, y, BAR_WIDTH, barHeight);

            graphics.setColor(0x202020);
            graphics.fillRect(x, y, 1, 1);
            graphics.fillRect(x + BAR_WIDTH, y, 1, 1);
            graphics.fillRect(x, y + barHeight, 1, 1);
            graphics.fillRect(x + BAR_WIDTH, y + barHeight, 1, 1);

            graphics.setColor(color);
            graphics.fillRect(x + 2, y + 2, BAR_WIDTH - 2, barHeight - 3);

            // Progress wraps every 4001 units: 2000 gives 69 * 2000 / 4000 - 2 = 32 pixels, 4000
            // gives 67, and 4001 wraps to 0, so nothing is drawn.
            int progressWidth = BAR_WIDTH * (progress % (PROGRESS_MAX + 1))
                    / PROGRESS_MAX - 2;
            if (progressWidth > 0) {
                graphics.setColor(0xb0b0b0);
                graphics.fillRect(x + 2, y + 2, progressWidth, barHeight - 3);
            }
        }

        dirty = false;
    }
}
