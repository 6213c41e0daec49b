/*
 * Offers a link to more games. On enter it reads the XJOY-VisitWebsiteURL application property,
 * and paint shows three centred lines above an OK/Cancel footer. Confirm keys pass the address to
 * bluelava.openUrl, and key 24 pops back.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class WebsiteLinkScreen extends GameScreen {
    public String url;

    public void onEnter(Object args) {
        super.active = true;
        url = bluelava.instance.getAppProperty("XJOY-VisitWebsiteURL");
    }

    /**
     * Paints gradient style -1 into bluelava.backBuffer, which paint then copies; g, w and h are
     * not used.
     */
    public void drawFrame(Graphics g, int w, int h) {
        ScreenPainter.drawGradientToImage(bluelava.backBuffer, -1);
    }

    public void paint(Graphics g, boolean isModal) {
        g.drawImage(bluelava.backBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);

        int centerX = bluelava.getCanvasWidth() >> 1;
        int y = 0;
        int lineHeight = Font.getDefaultFont().getHeight();
        int h = bluelava.getCanvasHeight();
        int footerY = h - 25;

        // Lines start at y 30, one default-font height apart; any exception while drawing them is
        // swallowed so the footer below is still drawn.
        try {
            g.setColor(0xFFFFFF);
            g.drawString(TextResources.xjoyText[TextResources.MORE_GAMES], centerX, 30, Graphics.HCENTER | Graphics.TOP);

            y = 30 + lineHeight;
            g.drawString(TextResources.xjoyText[TextResources.MORE_GAMES_SITE], centerX, y, Graphics.HCENTER | Graphics.TOP);

            y += lineHeight;
            g.drawString(TextResources.xjoyText[TextResources.MORE_GAMES_VISIT], centerX, y, Graphics.HCENTER | Graphics.TOP);
        } catch (Exception ignored) {
        }

        // The footer is a 20-pixel navy bar whose top sits 25 pixels above the bottom; the right
        // label is drawn 2 pixels lower than the left one.
        g.setColor(0x000080);
        g.fillRect(0, footerY, bluelava.getCanvasWidth(), 20);
        g.setColor(0xFFFFFF);
        g.drawString(TextResources.helpText[TextResources.OK], 2, footerY, Graphics.TOP | Graphics.LEFT);
        g.drawString(TextResources.helpText[TextResources.CANCEL], bluelava.getCanvasWidth() - 2, footerY + 2, Graphics.TOP | Graphics.RIGHT);
    }

    public boolean handleKey(int key) {
        // Keys 5, 22 and 23 open the link and key 24 goes back; every key is reported handled.
        if (key == 5 || key == 22 || key == 23) {
            bluelava.openUrl(url);
        } else if (key == 24) {
            bluelava.popScreen();
        }
        return true;
    }
}
