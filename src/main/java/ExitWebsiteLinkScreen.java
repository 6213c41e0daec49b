/*
 * Shows a link to more games, reading the target URL from the "XJOY-VisitWebsiteURL" application
 * property. drawFrame fills the screen black and renders a gradient into the shared back buffer;
 * paint blits that buffer, draws three lines of xjoyText centred from y 30, then a blue bar with
 * OK and Cancel labels. handleKey opens the URL or exits the game.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ExitWebsiteLinkScreen extends GameScreen
{
  public String url = "";

  public ExitWebsiteLinkScreen()
  {
    url = bluelava.instance.getAppProperty("XJOY-VisitWebsiteURL");
  }

  public final void onEnter(Object arg)
  {
    super.active = true;
  }

  public final void drawFrame(Graphics g, int w, int h)
  {
    g.setColor(0);
    g.
        fillRect(0,
                 0,
                 bluelava.canvas.getWidth(),
                 bluelava.canvas.getHeight());
    ScreenPainter.drawGradientToImage(bluelava.backBuffer, -1);
  }

  public final void paint(Graphics g, boolean force)
  {
    int lineHeight,
        centerX,
        height;

    g.setColor(0);
    g.fillRect(0,
                           0,
                           bluelava.canvas.getWidth(),
                           bluelava.canvas.getHeight());

    g.drawImage(bluelava.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);

    centerX = bluelava.getCanvasWidth() >> 1;
    lineHeight = 0 + Font.getDefaultFont().getHeight();

    height = bluelava.getCanvasHeight();

    int border = 25;

    // drawString throws on a null string, so missing text entries are skipped silently here.
    try
    {
      g.setColor(16777215);
      g.drawString(TextResources.xjoyText[TextResources.MORE_GAMES], centerX, 30, Graphics.TOP | Graphics.HCENTER);
      int strY = 30 + lineHeight;
      g.drawString(TextResources.xjoyText[TextResources.MORE_GAMES_SITE], centerX, strY, Graphics.TOP | Graphics.HCENTER);
      g.drawString(TextResources.xjoyText[TextResources.MORE_GAMES_VISIT], centerX, strY + lineHeight, Graphics.TOP | Graphics.HCENTER);
    }
    catch (Exception e)
    {
    }

    final int barHeight = 20;
    g.setColor(0, 0, 128);
    // The bar starts 25 pixels above the bottom and is 20 high, leaving a 5-pixel strip below it.
    g.fillRect(0, height - border, bluelava.getCanvasWidth(), barHeight);

    g.setColor(255, 255, 255);

    g.drawString(TextResources.helpText[TextResources.OK], 2, height - border, Graphics.TOP | Graphics.LEFT);
    g.drawString(TextResources.helpText[TextResources.CANCEL], bluelava.getCanvasWidth() - 2, height - border + 2, Graphics.TOP | Graphics.RIGHT);

  }

  public final boolean handleKey(int key)
  {

    // Key codes 5, 22 and 23 open the link and 24 exits; every key is reported as handled.
    if (key == 5 ||
        key == 22 ||
        key == 23)
    {
      bluelava.openUrl(url);
    }

    if (key == 24)
    {
      bluelava.exitGame();
    }

	return true;  }
}
