/*
 * Runs the game on a phone: startApp builds the canvas and the game once, then starts a thread
 * whose loop sleeps, advances the game by the elapsed milliseconds and paints the canvas
 * synchronously. The static fields are shared with the game and the canvas, which set and read
 * them from other threads. pauseApp and destroyApp stop the loop only by clearing loop, so the
 * thread ends at its next wake-up. A later startApp starts a fresh thread.
 */
package com.rovio.rtool.mobile;

import unnamed.Game;
import unnamed.GameCanvas;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts: it shows the game canvas and runs the game loop.
 */
public class RMIDlet extends MIDlet implements Runnable {

    /* Fields */
    public static RMIDlet instance;
    public static boolean needsRepaint;
    /**
     * Set while the phone covers the canvas for a request of the game's own, so that the canvas
     * does not pass that hide and show on to the game.
     */
    public static boolean suppressNotify;
    public static boolean shortcutEnabled = true;
    public static boolean shortcutRequested;
    public static int shortcutType;

    private GameCanvas canvas;
    /**
     * Volatile because the lifecycle methods clear it on the phone's thread while the loop thread
     * reads it after every sleep.
     */
    private volatile Thread loop;

    protected void startApp() {
        instance = this;
        // Only the first start builds the canvas and calls Game.start, so resuming after a pause
        // keeps the game where it was. Game.start runs before setCurrent, so the game has a screen
        // before the canvas can be shown.
        if (canvas == null) {
            canvas = new GameCanvas();
            Game.start();
            Display.getDisplay(this).setCurrent(canvas);
        }
        loop = new Thread(this);
        loop.start();
    }

    protected void pauseApp() {
        loop = null;
    }

    public void destroyApp(boolean unconditional) {
        loop = null;
    }

    /**
     * Runs the game loop until pauseApp or destroyApp.
     */
    public void run() {
        long last = 0;
        while (true) {
            // The phone paints logo 1 when it shows the canvas. From then on each logo stays on
            // screen for two seconds before the next paint, and logo time is not game time.
            boolean shown = !canvas.logo1Pending;
            boolean logo = canvas.logo2Pending || canvas.logo2 != null;
            try {
                Thread.sleep(shown && logo ? 2000 : 20);
            } catch (InterruptedException e) {
            }
            // An old thread also ends here when startApp has since replaced loop with a new
            // thread.
            if (loop != Thread.currentThread()) {
                return;
            }
            if (shortcutRequested) {
                // Cleared before acting, so one request opens the portal once; types other than 1
                // are dropped.
                shortcutRequested = false;
                if (shortcutType == 1) {
                    visitMoreGames();
                }
            }
            long now = System.currentTimeMillis();
            if (!logo) {
                Game.update((int) (now - last));
            }
            // last moves on even during a logo, so the first update after it gets only the 20 ms
            // or so since then, not the logo's two seconds.
            last = now;
            if (shown) {
                needsRepaint = true;
                canvas.repaint();
                // serviceRepaints waits until the paint is done, so painting never overlaps the
                // next update.
                canvas.serviceRepaints();
            }
        }
    }

    /**
     * Asks the phone to open the portal shown on the more-games screen.
     */
    public void visitMoreGames() {
        suppressNotify = true;
        try {
            platformRequest("http://wap.portal.example");
        } catch (ConnectionNotFoundException e) {
            System.out.println("there is a error : " + e.toString());
        }
        suppressNotify = false;
    }
}
