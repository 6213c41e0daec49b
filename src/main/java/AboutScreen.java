import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class AboutScreen extends GameScreen
{

    public final void onEnter(Object data)
    {
        super.active = true;
        // a8.fnt
        new TextRenderer("a8.fnt");
    }

    public final void onRelease()
    {
        pageIndex = 0;
    }

    public final void drawFrame(Graphics g, int w, int h)
    {
        ScreenPainter.drawGradientToImage(bluelava.backBuffer, 0xFFFFFFFF);
    }

    public final void paint(Graphics g, boolean flag)
    {
        g.drawImage(bluelava.backBuffer, 0, 0, 20);
        int width = bluelava.getCanvasWidth();
        int centerX = bluelava.getCanvasWidth() >> 1;
        int height = bluelava.getCanvasHeight();
        int lineY = 0;
        int lineHeight = Font.getDefaultFont().getHeight();
        int footerY = height - lineHeight;
        switch(pageIndex)
        {
        case 0: // '\0'
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex66], centerX, 0 + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex67], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex68], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex69], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex70], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex71], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex72], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex73], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex74], centerX, lineY + lineHeight + 10, 1);
            break;

        case 1: // '\001'
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex75], centerX, 0 + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex76], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex77], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex78], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex79], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex80], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex81], centerX, (lineY += lineHeight) + 10, 1);
            break;

        case 2: // '\002'
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex82], centerX, 0 + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex83], centerX, (lineY += lineHeight) + 10, 1);
            String version;
            if((version = ((MIDlet)bluelava.instance).getAppProperty("MIDlet-Version")) == null)
            {
                version = "1.0";
            }
            ScreenPainter.headerStyle.drawText(g, version, centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex84], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex85], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex86], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.textIndex87], centerX, (lineY += lineHeight) + 10, 1);
            break;
        }
        g.setColor(0, 0, 128);
        g.fillRect(0, footerY + 5, width, 15);
        g.setColor(0xffffff);
        g.drawString((new StringBuffer()).append(TextResources.helpText[TextResources.textIndex1].trim()).append(" ").append(pageIndex + 1).append(" ").append(TextResources.helpText[TextResources.textIndex2]).append(" ").append(pageCount).toString(), 12, footerY, 20);
    }

    public final boolean handleKey(int keyCode)
    {
        switch(keyCode)
        {
        case 1: // '\001'
        case 3: // '\003'
            if(pageIndex > 0)
            {
                pageIndex--;
                bluelava.repaintCanvas();
            }
            break;

        case 2: // '\002'
        case 4: // '\004'
            if(pageIndex < pageCount - 1)
            {
                pageIndex++;
                bluelava.repaintCanvas();
            }
            break;

        case 5: // '\005'
            bluelava.popScreen();
            break;
        }
        return true;
    }

    public int pageCount = 3;
    public int pageIndex = 0;
}
