/*
 * Paints the main menu over a gradient back buffer and moves a selection through eight entries.
 * drawFrame picks a layout from the screen height and the logo height, and stores menuX, menuY and
 * align. paint then copies the back buffer and draws the labels from those values, so drawFrame
 * must run before the first paint. handleKey moves the selection or opens the screen for the
 * chosen entry.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main menu screen.
 */
public final class MenuScreen extends GameScreen {

  /**
   * Horizontal anchor for the labels: screen centre or 4 pixels from the right edge, set by
   * drawFrame.
   */
  public int menuX;
  /**
   * Bottom reference for the list; paint starts the first label 149 pixels above it.
   */
  public int menuY;
  /**
   * Index of the highlighted entry, kept within 0..7 by handleKey.
   */
  public int selected;
  /**
   * True only while the start entry is being confirmed; paint then shows the starting message in
   * place of the list.
   */
  public boolean starting;
  /**
   * Alignment passed to drawText: 1 goes with the centred menuX, 2 with the right-edge menuX.
   */
  public int align;

  public final void onEnter(Object param) {
    active = true;
  }

  public final void drawFrame(Graphics g, int w, int h) {
    Image logoImage = null;

    // The logo is loaded again on every call; if loading fails, the method returns before the
    // gradient is drawn and before the layout fields are set.
    try {
      logoImage = Image.createImage("/tlogo.png");
    } catch (IOException ex) {
      return;
    }

    ScreenPainter.drawGradientToImage(bluelava.backBuffer, -1);

    // Vertical gap left after the logo, a 108-pixel list and 7 pixels of margin, split in three.
    // With h=320 and a 100-pixel logo this gives (320-7-100-108)/3 = 35, which picks the centred
    // layout; with h=208 it gives -2, which picks the corner layout.
    int spacing = (h - 7 - logoImage.getHeight() - 108) / 3;

    // The centred layout is used only when each of the three gaps is wider than 2 pixels.
    if (spacing > 2) {
      menuX = w / 2;
      align = 1;
      g.drawImage(logoImage, (w - logoImage.getWidth()) / 2 + 1 + 4, spacing, Graphics.TOP | Graphics.LEFT);
      menuY = h - spacing;
    } else {
      // If the screen is too short, the logo moves to the top-left and the list is right-aligned
      // at the bottom-right.
      menuX = w - 4;
      align = 2;
      g.drawImage(logoImage, 4, 11, Graphics.TOP | Graphics.LEFT);
      menuY = h - 4;
    }
  }

  public final void paint(Graphics g, boolean overlay) {
    g.drawImage(bluelava.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);

    if (!starting) {
      // Seven steps of 20 pixels, plus 3 more when the highlighted entry is not the last, add up
      // to 140 or 143. So the last label lands 9 or 6 pixels above menuY.
      int y = menuY - 149;

      // Game (highlighted based on selection)
      if (selected == 0) {
        // The highlighted entry uses valueStyle and takes 23 pixels; every other entry uses
        // bodyStyle and takes 20.
        ScreenPainter.valueStyle.drawText(g, TextResources.helpText[TextResources.startGameIndex], menuX, y, align);
        y += 23;
      } else {
        ScreenPainter.bodyStyle.drawText(g, TextResources.helpText[TextResources.startGameIndex], menuX, y, align);
        y += 20;
      }

      // Game Select
      if (selected == 1) {
        ScreenPainter.valueStyle.drawText(g, TextResources.helpText[TextResources.gameSelectIndex], menuX, y, align);
        y += 23;
      } else {
        ScreenPainter.bodyStyle.drawText(g, TextResources.helpText[TextResources.gameSelectIndex], menuX, y, align);
        y += 20;
      }

      // High Scores
      if (selected == 2) {
        ScreenPainter.valueStyle.drawText(g, TextResources.helpText[TextResources.recordsIndex], menuX, y, align);
        y += 23;
      } else {
        ScreenPainter.bodyStyle.drawText(g, TextResources.helpText[TextResources.recordsIndex], menuX, y, align);
        y += 20;
      }

      // Help
      if (selected == 3) {
        ScreenPainter.valueStyle.drawText(g, TextResources.helpText[TextResources.helpIndex], menuX, y, align);
        y += 23;
      } else {
        ScreenPainter.bodyStyle.drawText(g, TextResources.helpText[TextResources.helpIndex], menuX, y, align);
        y += 20;
      }

      // Options
      if (selected == 4) {
        ScreenPainter.valueStyle.drawText(g, TextResources.helpText[TextResources.optionsIndex], menuX, y, align);
        y += 23;
      } else {
        ScreenPainter.bodyStyle.drawText(g, TextResources.helpText[TextResources.optionsIndex], menuX, y, align);
        y += 20;
      }

      // About
      if (selected == 5) {
        ScreenPainter.valueStyle.drawText(g, TextResources.helpText[TextResources.aboutIndex], menuX, y, align);
        y += 23;
      } else {
        ScreenPainter.bodyStyle.drawText(g, TextResources.helpText[TextResources.aboutIndex], menuX, y, align);
        y += 20;
      }

      // More games
      if (selected == 6) {
        ScreenPainter.valueStyle.drawText(g, TextResources.helpText[TextResources.moreGamesIndex], menuX, y, align);
        y += 23;
      } else {
        ScreenPainter.bodyStyle.drawText(g, TextResources.helpText[TextResources.moreGamesIndex], menuX, y, align);
        y += 20;
      }

      // Exit
      if (selected == 7) {
        ScreenPainter.valueStyle.drawText(g, TextResources.helpText[TextResources.exitIndex], menuX, y, align);
      } else {
        ScreenPainter.bodyStyle.drawText(g, TextResources.helpText[TextResources.exitIndex], menuX, y, align);
      }
    } else {
      // Message shown while the game is starting
      ScreenPainter.bodyStyle.drawText(g, TextResources.helpText[TextResources.startingIndex],
          bluelava.getCanvasWidth() / 2, bluelava.getCanvasHeight() - 34, 1);
      // The message is also drawn into the back buffer, which the next paint copies before
      // anything else, so it stays on screen.
      ScreenPainter.bodyStyle.drawText(bluelava.backBuffer.getGraphics(),
          TextResources.helpText[TextResources.startingIndex],
          bluelava.getCanvasWidth() / 2, bluelava.getCanvasHeight() - 34, 1);
      bluelava.initAnimation();
    }
  }

  /**
   * Every key is reported as handled, even ones that do nothing.
   */
  public final boolean handleKey(int key) {
    switch (key) {
      case 1: // previous item
        // At either end of the list the key is ignored, and no repaint is requested.
        if (selected > 0) {
          selected--;
          bluelava.repaintCanvas();
        }
        break;

      case 2: // next item
        if (selected < 7) {
          selected++;
          bluelava.repaintCanvas();
        }
        break;

      // Keys 5 and 22 both confirm the highlighted entry.
      case 5: // confirm
      case 22: // confirm
        switch (selected) {
          case 0:
            // starting is set before the repaint request and cleared after replaceScreen returns,
            // so the starting message appears only if a paint runs between those calls.
            starting = true;
            bluelava.repaintCanvas();
            bluelava.replaceScreen("tetris", null);
            starting = false;
            break;

          case 1:
            bluelava.showScreen("gameselect", null);
            break;

          case 2:
            bluelava.showScreen("records", null);
            break;

          case 3:
            bluelava.showScreen("help", null);
            break;

          case 4:
            bluelava.showScreen("options", null);
            break;

          case 5:
            bluelava.showScreen("about", null);
            break;

          case 6:
            bluelava.showScreen("moregames", null);
            break;

          case 7:
            bluelava.showScreen("exitconfirm", null);
            break;
        }
        break;
    }
    return true;
  }
}
