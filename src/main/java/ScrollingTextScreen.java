/*
 * Shows two timed pages of text, legal lines and then trial lines, over the back buffer, and
 * returns to the main menu on its own. onResume starts a 26-tick countdown that update uses up one
 * tick per call. Page 0 turns to page 1 when the count reaches 14, and the main menu replaces this
 * screen at 0. Keys can also flip pages or leave early.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollingTextScreen extends GameScreen {
    /**
     * Ticks left before the main menu; onResume resets it to 26, but page keys do not.
     */
    public int timer;
    /**
     * paint has cases only for pages 0 and 1, so raising this alone would show just the background
     * on later pages.
     */
    public int pageCount = 2;
    public int page = 0;

    public void onEnter(Object args) {
        super.active = true;
    }

    public void drawFrame(Graphics g, int w, int h) {
        g.setColor(0x000000);
        g.fillRect(0, 0, w, h);
    }

    public void onResume() {
        timer = 26;
        bluelava.startTimer();
    }

    /**
     * Stops the timer that onResume started.
     */
    public void onExit() {
        bluelava.stopTimer();
    }

    public void paint(Graphics g, boolean isModal) {
        g.drawImage(bluelava.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);

        int centerX = bluelava.getCanvasWidth() >> 1;
        int y = 0;
        // Lines are packed 3 pixels tighter than the default font height; with a 15-pixel font,
        // page 0's twelve lines run from y 25 to 25 + 11 x 12 = 157.
        int lineHeight = Font.getDefaultFont().getHeight() - 3;

        switch (page) {
            case 0:
                y = 25;
                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.LEGAL_1], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.LEGAL_2], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.LEGAL_3], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.LEGAL_4], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.LEGAL_5], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.LEGAL_6], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.LEGAL_7], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.LEGAL_8], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.LEGAL_9], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.LEGAL_10], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.LEGAL_11], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.LEGAL_12], centerX, y, 1);
                break;

            case 1:
                y = 25;
                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.TRIAL_1], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.TRIAL_2], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.TRIAL_3], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.TRIAL_4], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.TRIAL_5], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.TRIAL_6], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.TRIAL_7], centerX, y, 1);
                break;
        }
    }

    /**
     * Keys 2 and 4 go forward and 1 and 3 go back, each stopping at the first or last page, and
     * key 5 leaves for the main menu at once. Every key, known or not, is reported handled.
     */
    public boolean handleKey(int key) {
        switch (key) {
            case 2:
            case 4:
                if (page < pageCount - 1) {
                    page++;
                    bluelava.repaintCanvas();
                }
                return true;
            case 1:
            case 3:
                if (page > 0) {
                    page--;
                    bluelava.repaintCanvas();
                }
                return true;
            case 5:
                bluelava.replaceScreen("mainmenu", null);
                return true;
            default:
                return true;
        }
    }

    public boolean update() {
        timer--;
        // Counting down from 26, the 12th call reaches 14 and shows page 1 if it is not already
        // showing, and the 26th call reaches 0 and leaves. A page already turned by a key stays
        // where it is.
        if (timer == 14 && page < pageCount - 1) {
            page++;
            bluelava.canvas.repaint();
        }
        if (timer <= 0) {
            bluelava.replaceScreen("mainmenu", null);
        }
        return true;
    }
}
