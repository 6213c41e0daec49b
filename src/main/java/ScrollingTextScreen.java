import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollingTextScreen extends ScreenBase {
    public int timer;
    public int visibleLines = 2;
    public int scrollOffset = 0;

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

    public void onExit() {
        bluelava.stopTimer();
    }

    public void paint(Graphics g, boolean isModal) {
        g.drawImage(bluelava.backBuffer, 0, 0, 20);

        int centerX = bluelava.getCanvasWidth() >> 1;
        int y = 0;
        int lineHeight = Font.getDefaultFont().getHeight() - 3;

        switch (scrollOffset) {
            case 0:
                y = 25;
                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE1_LINE1], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE1_LINE2], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE1_LINE3], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE1_LINE4], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE1_LINE5], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE1_LINE6], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE1_LINE7], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE1_LINE8], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE1_LINE9], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE1_LINE10], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE1_LINE11], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE1_LINE12], centerX, y, 1);
                break;

            case 1:
                y = 25;
                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE2_LINE1], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE2_LINE2], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE2_LINE3], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE2_LINE4], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE2_LINE5], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE2_LINE6], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.PAGE2_LINE7], centerX, y, 1);
                break;
        }
    }

    public boolean handleKey(int key) {
        switch (key) {
            case 2:
            case 4:
                if (scrollOffset < visibleLines - 1) {
                    scrollOffset++;
                    bluelava.repaintCanvas();
                }
                return true;
            case 1:
            case 3:
                if (scrollOffset > 0) {
                    scrollOffset--;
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
        if (timer == 14) {
            scrollOffset++;
            ((Canvas) bluelava.canvas).repaint();
        }
        if (timer <= 0) {
            bluelava.replaceScreen("mainmenu", null);
        }
        return true;
    }
}
