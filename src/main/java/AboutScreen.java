/*
 * Shows three pages of centred text lines over a back buffer, with a page footer, and lets keys
 * flip pages or leave; the third page also shows the MIDlet version. drawFrame fills the back
 * buffer, paint copies it and then draws the lines of the current page, and handleKey moves
 * pageIndex within 0..pageCount-1 and repaints. onRelease puts the screen back on its first page
 * for the next visit.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutScreen extends GameScreen
{

    public final void onEnter(Object data)
    {
        // Only the active flag is set; the page kept from an earlier visit stays selected unless
        // onRelease has reset it.
        super.active = true;
    }

    public final void onRelease()
    {
        pageIndex = 0;
    }

    public final void drawFrame(Graphics g, int w, int h)
    {
        // The back buffer is filled only here and copied in paint, so every paint starts from this
        // background.
        ScreenPainter.drawGradientToImage(bluelava.backBuffer, 0xFFFFFFFF);
    }

    public final void paint(Graphics g, boolean flag)
    {
        g.drawImage(bluelava.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        int width = bluelava.getCanvasWidth();
        int centerX = bluelava.getCanvasWidth() >> 1;
        int height = bluelava.getCanvasHeight();
        // lineY is a running offset: each (lineY += lineHeight) moves down one line before
        // drawing, below a 10 pixel top margin, so with a 12 pixel font the lines land at y = 10,
        // 22, 34 and so on.
        int lineY = 0;
        int lineHeight = Font.getDefaultFont().getHeight();
        // The footer takes the last font line; its bar starts 5 pixels below footerY and is 15
        // pixels high.
        int footerY = height - lineHeight;
        switch(pageIndex)
        {
        case 0: // '\0'
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.ABOUT_1], centerX, 0 + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.ABOUT_2], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.ABOUT_3], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.ABOUT_4], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.ABOUT_5], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.ABOUT_6], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.ABOUT_7], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.ABOUT_8], centerX, (lineY += lineHeight) + 10, 1);
            // Gives the same position as one more increment, just without storing it: with 12
            // pixel lines the last line lands at 8 * 12 + 10 = 106.
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.ABOUT_9], centerX, lineY + lineHeight + 10, 1);
            break;

        case 1: // '\001'
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.CONTROLS_1], centerX, 0 + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.CONTROLS_2], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.CONTROLS_3], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.CONTROLS_4], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.CONTROLS_5], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.CONTROLS_6], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.CONTROLS_7], centerX, (lineY += lineHeight) + 10, 1);
            break;

        case 2: // '\002'
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.VERSION_1], centerX, 0 + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.VERSION_2], centerX, (lineY += lineHeight) + 10, 1);
            String version;
            // getAppProperty returns null when the attribute is absent from the application
            // descriptor and manifest, and the text 1.0 is shown then.
            if((version = bluelava.instance.getAppProperty("MIDlet-Version")) == null)
            {
                version = "1.0";
            }
            ScreenPainter.headerStyle.drawText(g, version, centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.VERSION_3], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.VERSION_4], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.VERSION_5], centerX, (lineY += lineHeight) + 10, 1);
            ScreenPainter.headerStyle.drawText(g, TextResources.legalText[TextResources.VERSION_6], centerX, (lineY += lineHeight) + 10, 1);
            break;
        }
        g.setColor(0, 0, 128);
        g.fillRect(0, footerY + 5, width, 15);
        g.setColor(0xffffff);
        // The page number is shown 1-based, so pageIndex 1 is drawn as 2 of 3; trim strips
        // surrounding spaces from the PAGE text before the separating space is added.
        g.drawString((new StringBuffer()).append(TextResources.helpText[TextResources.PAGE].trim()).append(" ").append(pageIndex + 1).append(" ").append(TextResources.helpText[TextResources.PAGE_OF]).append(" ").append(pageCount).toString(), 12, footerY, Graphics.TOP | Graphics.LEFT);
    }

    public final boolean handleKey(int keyCode)
    {
        // Codes 1 and 3 go back a page, 2 and 4 go forward, 5 leaves the screen; every code,
        // handled or not, returns true.
        switch(keyCode)
        {
        case 1: // '\001'
        case 3: // '\003'
            // Moves stop at the first and last page without wrapping, and no repaint is asked for
            // when nothing changes.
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

    /**
     * Must match the pages paint draws (cases 0 to 2); a larger count would allow a page with only
     * the footer.
     */
    public int pageCount = 3;
    public int pageIndex = 0;
}
