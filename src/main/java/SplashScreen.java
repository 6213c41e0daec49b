/*
 * Shows a logo for two seconds, then replaces itself with the "ttclegal" screen. The timer starts
 * in onResume, and update repaints and checks the elapsed time on each tick. onExit loads
 * preferences and texts and releases the images.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameScreen {
    private Image logoImage = null;
    /**
     * state is 2 and nothing in this class changes it, so paint always takes the logo branch.
     */
    private int state = 2;
    private static Image backgroundImage = null;
    private static Image overlayImage = null;
    public static int screenWidth;
    public static int screenHeight;
    private long startTime = 0;
    private long endTime = 0;
    private boolean timeoutReached = false;

    public final void onEnter(Object oParam) {
        super.active = true;

        try {
            logoImage = Image.createImage("/ealogo.png");
        } catch (IOException ex) {
            // On failure logoImage stays null. The drawImage in paint then throws, and the catch
            // there swallows it, leaving nothing drawn.
            ex.printStackTrace();
            System.out.println(new StringBuffer().append("ex: ").append(ex.getMessage()).toString());
        }
        screenWidth = bluelava.getCanvasWidth();
        screenHeight = bluelava.getCanvasHeight();
    }

    public final void onResume() {
        startTime = System.currentTimeMillis();
        bluelava.startTimer();
    }

    public final void onExit() {
        bluelava.loadPrefs();
        TextResources.loadTexts();
        backgroundImage = overlayImage = logoImage = null;
    }

    public final boolean handleKey(int i) {
        return true;
    }

    public final boolean update() {
        bluelava.repaintCanvas();
        endTime = System.currentTimeMillis();
        // startTime is set only in onResume. If update ran first it would measure from 0 and time
        // out at once.
        long totaltime = endTime - startTime;

        if (totaltime >= 2000l)
            timeoutReached = true;

        if (timeoutReached) {
            // timeoutReached never resets, so every later update calls replaceScreen again for as
            // long as this screen keeps receiving updates.
            bluelava.replaceScreen("ttclegal", null);
        }

        return true;
    }

    public final void paint(Graphics g, boolean double_buffer) {
        try {
            switch (state) {
                case 0:
                    g.setColor(0xFFFFFF);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                    g.drawImage(backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                    break;
                case 1:
                    g.drawImage(overlayImage, 0, 0, 0);
                    break;
                case 2:
                    g.drawImage(logoImage, 0, 0, 0);
                    break;
            }
        } catch (Exception ex) {
        }
    }
}
