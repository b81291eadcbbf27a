/*
 * Full-screen canvas that passes drawing and key input from the platform to the static Game and
 * Overlay code. Each paint call moves one step: first logo1, then logo2, then every later call
 * goes to Game.paint; while Game.moreGamesShown is set, a fixed text screen replaces all of this.
 * Keys are turned into engine indexes by mapKey and sent to Game.handleKey with 1 for a press and
 * 2 for a release. Show and hide become Game events 11 and 12 unless RMIDlet.suppressNotify is
 * set.
 */
package unnamed;

import com.rovio.rtool.mobile.RMIDlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main canvas for the game.
 */
public final class GameCanvas extends Canvas {

    /* Fields */
    public boolean logo1Pending = true;
    /**
     * Each logo flag is cleared by the paint call that shows its logo, so the third paint is the
     * first to reach Game.paint.
     */
    public boolean logo2Pending = true;
    public Image logo1 = null;
    public Image logo2 = null;

    /**
     * Left soft, right soft and fire key codes; keyPressed and mapKey test them before any other
     * mapping.
     */
    private int softKeyLeft = -6;
    private int softKeyRight = -7;
    private int fireKey = -5;

    /**
     * Row 0 holds only '0', row 1 punctuation ending in '1', rows 2 to 9 letters ending in their
     * own digit, and the last two rows are empty.
     */
    public static final char[][] multiTapTable = {
            {'0'},
            {'.', ',', '?', '!', '\'', '-', '(', ')', '@', '/', ':', '_', '1'},
            {
                    'a',
                    'b',
                    'c',
                    '\ufffd',
                    '\ufffd',
                    '2',
            },
            {'d', 'e', 'f', '3',},
            {'g', 'h', 'i', '4',},
            {'j', 'k', 'l', '5',},
            {
                    'm',
                    'n',
                    'o',
                    '\ufffd',
                    '6',
            },
            {'p', 'q', 'r', 's', '7',},
            {'t', 'u', 'v', '8',},
            {'w', 'x', 'y', 'z', '9',},
            {},
            {}
    };

    /**
     * Initializes a new instance of the GameCanvas class.
     */
    public GameCanvas() {
        setFullScreenMode(true);
    }

    /**
     * Paints the display.
     *
     * @param graphics The graphics context
     */
    public void paint(Graphics graphics) {

        RMIDlet.needsRepaint = false;
        if (Game.moreGamesShown) {
            graphics.setColor(0x000000);
            graphics.fillRect(0, 0, Widget.screenWidth, Widget.screenHeight);
            graphics.setColor(0xffffff);

            // Five fixed lines are drawn horizontally centered with their tops at 6, 24, 42, 60
            // and 78.
            String info[] = {"更多精彩游戏请", "访问示例门户", "wap.portal.example", "WEB请访问", "www.portal.example"};
            for (int i = 0; i < info.length; i++) {
                graphics.drawString(info[i], Widget.screenWidth / 2, 6
                        + 18 * i, Graphics.TOP | Graphics.HCENTER);
            }
            Overlay.drawSoftKeys(graphics, false, false, 7, 5);

            return;
        }
        if (logo1Pending) {
            try {
                // The flag is cleared before loading, so a failed load only prints the error and
                // the next paint moves on to logo2 instead of retrying.
                logo1Pending = false;
                System.out.println("****************this is logo1******************* ");
                logo1 = Image.createImage("/logo1.png");
                graphics.setColor(0xffffff);
                graphics.setClip(0, 0, Widget.screenWidth, Widget.screenHeight);
                graphics.fillRect(0, 0, Widget.screenWidth, Widget.screenHeight);
                // Anchor 0 places the image by its top-left corner; a 100-pixel-wide logo on a
                // 208-pixel screen starts at x = 54.
                graphics.drawImage(logo1, (Widget.screenWidth - logo1.getWidth()) / 2,
                        (Widget.screenHeight - logo1.getHeight()) / 2, 0);

            } catch (Exception ex) {
                System.out.println("there is a error : " + ex.toString());

            }
            return;
        }
        if (logo2Pending) {
            logo2Pending = false;
            logo1 = null;
            System.out.println("****************this is logo2******************* ");
            try {
                graphics.setColor(0xffffff);
                graphics.setClip(0, 0, Widget.screenWidth, Widget.screenHeight);
                graphics.fillRect(0, 0, Widget.screenWidth, Widget.screenHeight);
                // logo2 is public, so an image already set there is drawn without loading.
                if (logo2 == null) {
                    logo2 = Image.createImage("/logo2.png");
                }
                graphics.drawImage(logo2, (Widget.screenWidth - logo2.getWidth()) / 2,
                        (Widget.screenHeight - logo2.getHeight()) / 2, 0);
            } catch (Exception ex) {
                System.out.println("there is a error : " + ex.toString());

            }
            return;
        }
        logo2 = null;
        Game.paint(graphics);

    }

    /**
     * Called when a key is pressed.
     *
     * @param keyCode The key code
     */
    public void keyPressed(int keyCode) {

        // On this screen left soft or fire visits more games and then quits, right soft only
        // quits, and any other key is dropped.
        if (Game.moreGamesShown) {
            if (keyCode == softKeyLeft || keyCode == fireKey) {
                RMIDlet.instance.visitMoreGames();
            }
            if (keyCode == softKeyLeft || keyCode == softKeyRight
                    || keyCode == fireKey) {
                Game.quit();
            }


            return;
        }
        // Star counts as a shortcut only when enabled and Overlay.screenState is 2; it sets the
        // request flags and never reaches the game.
        if (keyCode == KEY_STAR && RMIDlet.shortcutEnabled && Overlay.screenState == 2) {
            RMIDlet.shortcutRequested = true;
            RMIDlet.shortcutType = 1;
            return;
        }
        Game.handleKey(mapKey(keyCode), 1);
    }

    /**
     * Called when a key is released.
     *
     * @param keyCode The key code
     */
    public void keyReleased(int keyCode) {
        // Releases skip the checks in keyPressed, so a release is forwarded even when its press
        // was consumed there.
        Game.handleKey(mapKey(keyCode), 2);
    }

    /**
     * Notifies the game that the canvas was shown.
     */
    public void showNotify() {
        if (RMIDlet.suppressNotify) {
            return;
        }
        Game.sendEvent(11);
    }

    /**
     * Notifies the game that the canvas was hidden.
     */
    public void hideNotify() {
        // The pending request is replayed as a right soft key press through keyPressed, after
        // clearing the flag so it runs once, and it happens even when suppressNotify skips the
        // event.
        if (Game.backOnHide) {
            Game.backOnHide = false;
            keyPressed(softKeyRight);
        }
        if (RMIDlet.suppressNotify) {
            return;
        }
        Game.sendEvent(12);
    }

    /**
     * Maps keyCodes to indexes used by the game engine.
     *
     * @param keyCode The key code
     * @return The mapped index
     */
    private int mapKey(int keyCode) {
        // The soft and fire codes are tested first; fire would otherwise reach getGameAction,
        // whose FIRE result is not handled and gives -1.
        if (keyCode == softKeyLeft) {
            return 5;
        }
        if (keyCode == softKeyRight) {
            return 6;
        }
        if (keyCode == fireKey) {
            return 7;
        }

        if (keyCode == -8) {
            return 23;
        }
        if (keyCode == -11) {
            return 24;
        }

        // Digits map to 10 plus their value, so KEY_NUM5 gives 15.
        switch (keyCode) {
            case KEY_NUM0:
                return 10;

            case KEY_NUM1:
                return 11;

            case KEY_NUM2:
                return 12;

            case KEY_NUM3:
                return 13;

            case KEY_NUM4:
                return 14;

            case KEY_NUM5:
                return 15;

            case KEY_NUM6:
                return 16;

            case KEY_NUM7:
                return 17;

            case KEY_NUM8:
                return 18;

            case KEY_NUM9:
                return 19;

            case KEY_STAR:
                return 20;

            case KEY_POUND:
                return 21;


        }


        int gameAction = 0;
        // getGameAction throws IllegalArgumentException for a code that is not a valid key, which
        // is returned as -1.
        try {
            gameAction = getGameAction(keyCode);
        } catch (IllegalArgumentException iae) {
            return -1;
        }

        // UP gives 1, DOWN 2, LEFT 3 and RIGHT 4; any other action gives -1.
        switch (gameAction) {
            case Canvas.UP: // 1
                return 1;

            case Canvas.LEFT://2
                return 3;

            case Canvas.RIGHT://5
                return 4;

            case Canvas.DOWN://6
                return 2;
        }


        return -1;
    }

}
