/*
 * Pages through a help text. onEnter reads the UTF-8 resource at TextResources.helpPath,
 * word-wraps it into the lines vector and works out the page size. paint draws one page over the
 * gradient back buffer with a "page n of m" footer. handleKey moves between pages or closes the
 * screen. onRelease drops the lines, so onEnter must run again before the next paint.
 */
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextViewScreen extends GameScreen {
    public Font font;
    public Vector lines;
    public int pageIndex;
    public int pageCount;
    public int lineCount;
    public int lineHeight;
    public int linesPerPage;

    public final void onEnter(Object oParam) {
        this.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        super.active = true;
        this.lines = new Vector();

        try {
            InputStream inputStream = this.getClass().getResourceAsStream(TextResources.helpPath);

            // Read the help resource into a StringBuffer
            StringBuffer contentBuffer = new StringBuffer(2048);
            InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
            char[] readBuffer = new char[256];

            int bytesRead;
            while ((bytesRead = reader.read(readBuffer, 0, 256)) != -1) {
                for (int j = 0; j < bytesRead; j++) {
                    contentBuffer.append(readBuffer[j]);
                }
            }
            reader.close();

            String contentText = contentBuffer.toString();
            // Wrapping counts characters, not pixels: a 176-pixel canvas allows 9 characters per
            // line. Reading starts at index 1, so the resource's first character never reaches any
            // line.
            int maxChars = bluelava.getCanvasWidth() / 19;

            // Word-wrap the help text into lines
            int charPos = 1;
            boolean needWrap = true;
            String currentWord = "";

            // Builds one more line while text remains or a word was carried over from the last
            // break.
            while (needWrap || currentWord.length() > 0) {
                boolean endOfLine = false;
                boolean continueLine = true;
                String currentLine = currentWord;
                int currentLineWidth = currentWord.length();

                while (continueLine) {
                    currentWord = "";
                    int wordLength = 0;

                    // Read chars one at a time until a space, newline or line limit
                    char ch;
                    // A word ends after its space, which it keeps, or after maxChars - 1
                    // characters, so a long word is split; with maxChars 9 the split comes after 8
                    // characters.
                    do {
                        try {
                            ch = contentText.charAt(charPos++);
                        } catch (IndexOutOfBoundsException e) {
                            continueLine = false;
                            needWrap = false;
                            break;
                        }

                        if (ch == '\n') {
                            continueLine = false;
                            endOfLine = true;
                            break;
                        }
                        currentWord = new StringBuffer().append(currentWord).append(ch).toString();
                        wordLength++;
                    } while (ch != ' ' && wordLength != maxChars - 1);

                    // Check if word + current line exceeds max chars
                    if (currentLineWidth + wordLength > maxChars) {
                        // The word that does not fit stays in currentWord and starts the next
                        // line.
                        break;
                    }
                    currentLine = new StringBuffer().append(currentLine).append(currentWord).toString();
                    currentLineWidth += wordLength;
                    currentWord = "";
                }

                this.lines.addElement(currentLine);
                if (endOfLine) {
                    // The reference test works because every reset assigns the same "" literal and
                    // any non-empty word is a newly built string. A leftover word gets its own
                    // line, then an empty line marks the newline.
                    if (currentWord != "") {
                        this.lines.addElement(currentWord);
                        currentWord = "";
                    }
                    this.lines.addElement("");
                }
            }

            // Pagination setup
            this.lineCount = this.lines.size();
            this.lineHeight = this.font.getHeight() + 5;
            this.linesPerPage = (bluelava.getCanvasHeight() - Font.getDefaultFont().getHeight()) / this.lineHeight;
            this.pageIndex = 0;
            // The page count rounds up: 50 lines at 12 per page give 4 full pages plus 2 lines, so
            // 5 pages. A page shorter than one line makes linesPerPage 0, and the division then
            // throws; the catch below only prints it.
            this.pageCount = this.lineCount / this.linesPerPage;
            if (this.linesPerPage * this.pageCount < this.lineCount) {
                this.pageCount++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void onRelease() {
        this.lines = null;
        this.pageIndex = 0;
    }

    public final boolean handleKey(int keyCode) {
        switch (keyCode) {
            // previous page
            case 1:
            case 3:
                // pageIndex stays within 0..pageCount - 1, and a repaint is requested only when it
                // changes.
                if (this.pageIndex > 0) {
                    --this.pageIndex;
                    bluelava.repaintCanvas();
                }
                break;
            // next page
            case 2:
            case 4:
                if (this.pageIndex < this.pageCount - 1) {
                    ++this.pageIndex;
                    bluelava.repaintCanvas();
                }
                break;
            // close
            case 5:
                bluelava.popScreen();
        }
        return true;
    }

    public final void drawFrame(Graphics g, int canvasW, int canvasH) {
        // The arguments are ignored. drawGradient clamps -1 to palette 0, and the gradient goes
        // into the back buffer that paint copies each time.
        ScreenPainter.drawGradientToImage(bluelava.backBuffer, -1);
    }

    public final void paint(Graphics g, boolean rendered) {
        int canvasW = bluelava.getCanvasWidth();
        int canvasH = bluelava.getCanvasHeight();
        int footerY = canvasH - Font.getDefaultFont().getHeight();

        g.drawImage(bluelava.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
        int startIdx = this.pageIndex * this.linesPerPage;
        int endIdx = startIdx + this.linesPerPage;
        if (endIdx > this.lineCount) {
            endIdx = this.lineCount;
        }
        g.setColor(0xFFFFFF);
        int yPos = 4;
        g.setFont(this.font);
        g.setColor(255, 255, 255);
        for (int i = startIdx; i < endIdx; i++) {
            g.drawString((String) this.lines.elementAt(i), 20, yPos, Graphics.TOP | Graphics.LEFT);
            yPos += this.lineHeight;
        }

        // Footer with page indicator
        g.setColor(0, 0, 128);
        g.fillRect(0, footerY + 5, canvasW, 15);
        g.setColor(0xFFFFFF);
        g.drawString(new StringBuffer()
                .append(TextResources.helpText[TextResources.PAGE].trim())
                .append(" ").append(this.pageIndex + 1)
                .append(" ").append(TextResources.helpText[TextResources.PAGE_OF])
                .append(" ").append(this.pageCount).toString(), 12, footerY, Graphics.TOP | Graphics.LEFT);
        if (bluelava.isCurrent("help")) {
            g.setColor(0xFFFFFF);
        }
    }
}
