/*
 * Draws single lines in the small proportional system font, in one of two colours chosen at
 * construction: the second entry of colors for the name /a16.fnt, the first for any other name or
 * null. drawText sets colour and font on every call and places the line by its alignment code.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextRenderer {

    public TextRenderer(String s)
    {
        colors = (new int[] {
            0xffffff, 0xff0000, 0
        });
        colorIndex = -1;
        try
        {
            font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            lineHeight = font.getHeight();
            charWidth = 2 * font.getSize();
            if(s != null && s.equals("/a16.fnt"))
            {
                colorIndex = 1;
                return;
            } else
            {
                colorIndex = 0;
                return;
            }
        }
        catch(Exception _ex) { }
    }

    public final void drawText(Graphics g, String s, int x, int y, int align)
    {
        g.setColor(colors[colorIndex]);
        g.setFont(font);
        int width = font.stringWidth(s);
        // Alignment 0 ignores x and uses 2, 1 centres on the canvas width, e.g. (176 - 50) >> 1 =
        // 63, 2 right-aligns, and any other value keeps x.
        switch(align)
        {
        case 0: // '\0'
            x = 2;
            break;

        case 1: // '\001'
            x = bluelava.canvas.getWidth() - width >> 1;
            break;
        case 2: // '\002'
            x = bluelava.canvas.getWidth() - width;
            break;
        }
        g.drawString(s.trim(), x, y, 0 );
    }

    public Font font;
    public int lineHeight;
    public int charWidth;
    public int colors[];
    public int colorIndex;

}
