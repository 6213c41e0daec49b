/*
 * Paints backgrounds and result screens into the shared back buffer. drawGradient fills a vertical
 * red-blue gradient in one of five palettes. It then lays 13 rows of randomly filled squares over
 * it, their colour stepping row by row. The draw*Screen methods paint that background with palette
 * 0, then lay out a centred title, mode name and labelled numbers with bodyStyle. bodyStyle is
 * read but not assigned here, so it has to be set before any result screen is drawn.
 */
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenPainter {

   /// Shared RNG for the random grid squares.
   public static Random random = null;

   public static TextRenderer headerStyle;

   public static TextRenderer bodyStyle;

   public static TextRenderer valueStyle;

   public static TextRenderer footerStyle;

   /// Paint gradient onto an offscreen Image.
   public static final void drawGradientToImage(Image target, int colorShift) {
      drawGradient(target.getGraphics(), target.getWidth(), target.getHeight(), colorShift);
   }

   /// Render a vertical gradient overlaid with a grid of randomly filled squares.
   /// colorShift cycles through 5 palettes.
   public static final void drawGradient(Graphics g, int width, int height, int colorShift) {
      int offsetX = 0;
      int offsetY = 0;

      if (random == null) {
         random = new Random();
      }

      // colorShift is lowered by one and clamped at 0, so both 1 and -1 pick palette 0, and 3
      // picks palette 2.
      --colorShift;
      if (colorShift < 0) {
         colorShift = 0;
      }

      int colorIndex = colorShift % 5;

      // Background gradient endpoints, first row to last row
      int bottomStartRed = colorIndex * 8;
      // Palette 2 runs the background from red 16, blue 24 on the first row to red 102, blue 153
      // on the last. Palette 0 runs blue alone from 40 to 255.
      int bottomStartBlue = 40 - colorIndex * 8;
      int bottomEndRed = colorIndex * 51;
      int bottomEndBlue = 255 - colorIndex * 51;

      // 16.16 fixed-point delta per row for smooth transition
      int deltaRed = bottomEndRed - bottomStartRed << 16;
      int deltaBlue = bottomEndBlue - bottomStartBlue << 16;
      int curRed = bottomStartRed << 16;
      int curBlue = bottomStartBlue << 16;

      for (offsetX = 0; offsetX < height; ++offsetX) {
         g.setColor(curRed >> 16, 0, curBlue >> 16);
         g.drawLine(0, offsetX, width, offsetX);
         // Adding the full 16.16 delta divided by height on each row brings the colour to its end
         // value by the last row with no floating point. A height of 0 skips the loop.
         curRed += deltaRed / height;
         curBlue += deltaBlue / height;
      }

      // Grid color endpoints, stepped per row in 16.16 fixed point
      int topStartRed = bottomEndRed - bottomEndRed / 5;
      int topStartGreen = 0;
      // Grid colours start one fifth below the background's end colour and climb back to it over
      // 12 rows. For palette 0, blue goes from 204 to 255, about 4.25 per row.
      int topStartBlue = bottomEndBlue - bottomEndBlue / 5;
      int topEndRed = bottomEndRed;
      int topEndBlue = bottomEndBlue;

      deltaRed = (topEndRed - topStartRed << 16) / 12;
      // Green rises by 5 per row (5 << 16 in 16.16), starting from 0.
      int deltaGreen = 327680;
      deltaBlue = (topEndBlue - topStartBlue << 16) / 12;
      curRed = topStartRed << 16;
      topStartGreen = topStartGreen << 16;
      curBlue = topStartBlue << 16;

      // Square grid: 13 rows, random fill per cell
      offsetY = 1;
      // Squares sit height / 11 apart with a 2-pixel gap, so the 13 rows run past the bottom edge.
      // With height 220 and width 176: cellSize 20, 18-pixel squares, rows from y 1 to 241, and 9
      // columns. A height under 11 makes cellSize 0, and width / cellSize then throws
      // ArithmeticException.
      int cellSize = height / 11;
      int cellInner = cellSize - 2;

      for (int row = 0; row <= 12; ++row) {
         // Color for this row of the grid, clamped to 0..255
         g.setColor(curRed >> 16, topStartGreen >> 16, curBlue >> 16);
         curRed += deltaRed;
         // 16711680 is 255 << 16, the 16.16 form of 255.
         if (curRed > 16711680) {
            curRed = 16711680;
         } else if (curRed < 0) {
            curRed = 0;
         }

         topStartGreen += deltaGreen;
         if (topStartGreen > 16711680) {
            topStartGreen = 16711680;
         } else if (topStartGreen < 0) {
            topStartGreen = 0;
         }

         curBlue += deltaBlue;
         if (curBlue > 16711680) {
            curBlue = 16711680;
         } else if (curBlue < 0) {
            curBlue = 0;
         }

         // Fill a random subset of the squares in this row
         offsetX = 1;
         for (int col = 0; col <= width / cellSize; ++col) {
            // nextInt is positive in just under half of all values, so roughly half the squares
            // are filled.
            if (random.nextInt() > 0) {
               g.fillRect(offsetX, offsetY, cellInner, cellInner);
            }
            offsetX += cellSize;
         }
         offsetY += cellSize;
      }

      // Dropping the Random makes the next call create a fresh one.
      random = null;
   }

   /// Draw a result screen with a time and a score.
   public static final void drawTimeScreen(String modeName, int totalScore, int elapsedTenths) {
      drawGradientToImage(bluelava.backBuffer, 1);
      Graphics g = bluelava.backBuffer.getGraphics();

      int screenWidth = bluelava.getCanvasWidth();
      int screenHeight = bluelava.getCanvasHeight();

      int contentBlockHeight = 40;
      // The 40-pixel content block is centred vertically and moved down 6; a height of 208 puts
      // the time label at y 90.
      int contentOffsetY = (screenHeight - contentBlockHeight) / 2 + 6;

      int centerX = screenWidth / 2;

      bodyStyle.drawText(g, TextResources.helpText[TextResources.RACE], centerX, 2, 1);
      bodyStyle.drawText(g, modeName, centerX, 26, 1);

      bodyStyle.drawText(g, TextResources.xjoyText[TextResources.TIME], centerX, contentOffsetY, 1);
      contentOffsetY += 15;

      // Elapsed time in tenths, formatted as "s.d"
      String timerString = Integer.toString(elapsedTenths / 10) + "." + Integer.toString(elapsedTenths % 10);
      // 1234 tenths is drawn as "123.4".
      bodyStyle.drawText(g, timerString, centerX, contentOffsetY, 1);
      contentOffsetY += 25;

      bodyStyle.drawText(g, TextResources.xjoyText[TextResources.SCORE], centerX, contentOffsetY, 1);
      contentOffsetY += 15;

      bodyStyle.drawText(g, Integer.toString(totalScore), centerX, contentOffsetY, 1);
   }

   // Draw Stage result screen
   public static final void drawStageScreen(String modeName, int score, int level, int lines) {
      drawGradientToImage(bluelava.backBuffer, 1);
      Graphics g = bluelava.backBuffer.getGraphics();

      int canvasWidth = bluelava.getCanvasWidth();
      int canvasHeight = bluelava.getCanvasHeight();

      int rowOffsetY = 40;
      int rowPositionY = (canvasHeight - rowOffsetY) / 2 + 6;

      int centerX = canvasWidth / 2;
      // Labels and values sit at a quarter and three quarters of the width; with width 176 that is
      // x 44 and 132.
      int leftColX = centerX / 2;

      bodyStyle.drawText(g, TextResources.helpText[TextResources.TIMED], centerX, 2, 1);
      bodyStyle.drawText(g, modeName, centerX, 26, 1);

      bodyStyle.drawText(g, TextResources.xjoyText[TextResources.SCORE], centerX, rowPositionY, 1);
      // Rows below the score move down by the default font height, so their spacing follows the
      // device font.
      rowPositionY += Font.getDefaultFont().getHeight();
      bodyStyle.drawText(g, Integer.toString(score), centerX, rowPositionY, 1);
      rowPositionY += 25;

      // Two columns: labels, then values
      bodyStyle.drawText(g, TextResources.xjoyText[TextResources.LEVEL], leftColX, rowPositionY, 0);
      bodyStyle.drawText(g, TextResources.xjoyText[TextResources.LINES], centerX + leftColX, rowPositionY, 2);
      rowPositionY += Font.getDefaultFont().getHeight();
      bodyStyle.drawText(g, Integer.toString(level), leftColX, rowPositionY, 0);
      bodyStyle.drawText(g, Integer.toString(lines), centerX + leftColX, rowPositionY, 2);
   }

   /**
    * Draws a result screen with a score and four statistics into the back buffer.
    */

   public static final void drawResultScreen(String title, int score, int level, int lines, int rate, int rating) {
      // Background gradient
      drawGradientToImage(bluelava.backBuffer, 1);
      Graphics g = bluelava.backBuffer.getGraphics();

      int canvasWidth = bluelava.getCanvasWidth();
      int canvasHeight = bluelava.getCanvasHeight();

      int contentBlockHeight = 62;
      // The 62-pixel block is taller than the 40 used by the other two screens, which moves
      // everything up to fit the extra rate and rating row. A height of 208 puts the score label
      // at y 79.
      int contentOffsetY = (canvasHeight - contentBlockHeight) / 2 + 6;
      int centerX = canvasWidth / 2;
      int columnOffset = centerX / 2;

      bodyStyle.drawText(g, TextResources.helpText[TextResources.MARATHON], centerX, 2, 1);

      bodyStyle.drawText(g, title, centerX, 26, 1);

      bodyStyle.drawText(g, TextResources.xjoyText[TextResources.SCORE], centerX, contentOffsetY, 1);
      contentOffsetY += Font.getDefaultFont().getHeight();
      bodyStyle.drawText(g, Integer.toString(score), centerX, contentOffsetY, 1);
      contentOffsetY += 25;

      // Row 1 labels and values
      bodyStyle.drawText(g, TextResources.xjoyText[TextResources.LEVEL], columnOffset, contentOffsetY, 0);
      bodyStyle.drawText(g, TextResources.xjoyText[TextResources.LINES], centerX + columnOffset, contentOffsetY, 2);
      contentOffsetY += Font.getDefaultFont().getHeight();
      bodyStyle.drawText(g, Integer.toString(level), columnOffset, contentOffsetY, 0);
      bodyStyle.drawText(g, Integer.toString(lines), centerX + columnOffset, contentOffsetY, 2);

      // Row 2 labels and values
      contentOffsetY += 25;
      bodyStyle.drawText(g, TextResources.xjoyText[TextResources.RATE], columnOffset, contentOffsetY, 0);
      bodyStyle.drawText(g, TextResources.xjoyText[TextResources.RATING], centerX + columnOffset, contentOffsetY, 2);
      contentOffsetY += Font.getDefaultFont().getHeight();
      bodyStyle.drawText(g, Integer.toString(rate) + "%", columnOffset, contentOffsetY, 0);
      bodyStyle.drawText(g, Integer.toString(rating), centerX + columnOffset, contentOffsetY, 2);
   }
}
