import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class ExitWebsiteLinkScreen extends GameScreen
{
  public String url = "";

  public ExitWebsiteLinkScreen()
  {
    Object midlet = bluelava.instance;

    url = ((MIDlet)midlet).getAppProperty("XJOY-VisitWebsiteURL");
  }

  public final void onEnter(Object arg)
  {
    super.active = true;

    new TextRenderer("a8.fnt");
	        

    Font.getFont(64 , 0, 8 );
  }

  public final void drawFrame(Graphics g, int x, int y)
  {
    g.setColor(0);
    g.
        fillRect(0,
                 0,
                 ((Displayable) bluelava.canvas).getWidth(),
                 ((Displayable) bluelava.canvas).getHeight());
    ScreenPainter.drawGradientToImage(bluelava.backBuffer, -1);
  }

  public final void paint(Graphics g, boolean force)
  {
    int i,
        j,
        k;

    g.setColor(0);
    g.fillRect(0,
                           0,
                           ((Displayable) bluelava.canvas).getWidth(),
                           ((Displayable) bluelava.canvas).getHeight());

    g.drawImage(bluelava.backBuffer, 0, 0, 20);

    j = bluelava.getCanvasWidth() >> 1;
    i = 0 + Font.getDefaultFont().getHeight();

    k = bluelava.getCanvasHeight();

    int border = 25;

    try
    {
      g.setColor(16777215);
      g.drawString(TextResources.xjoyText[TextResources.MORE_GAMES], j, 30, 16 | 1);
      int strY = 30 + i;
      g.drawString(TextResources.xjoyText[TextResources.MORE_GAMES_SITE], j, strY, 16 | 1);
      g.drawString(TextResources.xjoyText[TextResources.MORE_GAMES_VISIT], j, strY + i, 16 | 1);
    }
    catch (Exception e)
    {
    }

    final int n = 20;
    g.setColor(0, 0, 128);
    g.fillRect(0, k - border, bluelava.getCanvasWidth(), n);

    g.setColor(255, 255, 255);

    g.drawString(TextResources.helpText[TextResources.OK], 2, k - border, 20);
    g.drawString(TextResources.helpText[TextResources.CANCEL], bluelava.getCanvasWidth() - 2, k - border + 2, 16 | 8);

  }

  public final boolean handleKey(int key)
  {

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
