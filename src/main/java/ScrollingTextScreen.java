import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollingTextScreen extends GameScreen {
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
                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex47], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex48], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex49], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex50], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex51], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex52], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex53], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex54], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex55], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex56], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex57], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex58], centerX, y, 1);
                break;

            case 1:
                y = 25;
                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex59], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex60], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex61], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex62], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex63], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex64], centerX, y, 1);
                y += lineHeight;

                ScreenPainter.footerStyle.drawText(g, TextResources.legalText[TextResources.textIndex65], centerX, y, 1);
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
        if (timer == 14 && scrollOffset < visibleLines - 1) {
            scrollOffset++;
            ((Canvas) bluelava.canvas).repaint();
        }
        if (timer <= 0) {
            bluelava.replaceScreen("mainmenu", null);
        }
        return true;
    }
}
