import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Popup menu with up to 8 items.
 * Supports action items, numeric value items and two-state items.
 * Styles are registered by name and selected per menu.
 */
public final class PopupMenu {

  // Menu element types
  public static final int TYPE_ACTION = 0;   // Simple selectable item
  public static final int TYPE_RANGE = 1;    // Value between min and max
  public static final int TYPE_RADIO = 2;    // Two-state value
  /**
   * Treated exactly like TYPE_RADIO for width, display and keys.
   */
  public static final int TYPE_SWITCH = 3;   // Two-state value, shown like TYPE_RADIO

  /**
   * Style configuration for popup menu.
   */
  static final class Style {

    TextRenderer titleStyle;
    TextRenderer itemStyle;
    TextRenderer smallStyle;
    int background;
    int selectColor;
    int darkColor;
    int lightColor;
    int borderColor;

    Style(TextRenderer title, TextRenderer item, TextRenderer small,
        int background, int selectColor, int borderColor) {
      this.titleStyle = title;
      this.itemStyle = item;
      this.smallStyle = small;
      this.background = background;
      this.selectColor = selectColor;
      this.borderColor = borderColor;

      // Compute light and dark shades from border color
      this.darkColor = (borderColor >>> 1) & 0x7F7F7F;
      // The light shade is halfway to white per channel: 0xFF8040 gives 0xFFBF9F.
      int r = (((borderColor >>> 16) & 0xFF) + 255) / 2;
      int g = (((borderColor >>> 8) & 0xFF) + 255) / 2;
      int b = ((borderColor & 0xFF) + 255) / 2;
      this.lightColor = (r << 16) | (g << 8) | b;
    }
  }

  // Registered styles (name -> Style)
  public static Hashtable styles;

  /** Register a popup menu style by name. */
  public static final void registerStyle(TextRenderer title, TextRenderer item,
      TextRenderer small, int borderColor, int background, int selectColor, String name) {
    // Created on first registration; registerStyle must run before any PopupMenu is constructed,
    // since the constructor reads styles.
    if (styles == null) {
      styles = new Hashtable();
    }
    // Arguments arrive as border, background, select, but Style takes background, select, border.
    styles.put(name, new Style(title, item, small, background, selectColor, borderColor));
  }

  // Active style for current menu
  public Style style;

  public String title;                  // Optional title text
  public MenuItem[] items = new MenuItem[8]; // Max 8 items
  public int itemCount;
  public int selected;

  // Dimensions computed by layout()
  public int maxLineWidth;
  public int prevMaxWidth;
  public int lineHeight;
  public int rowHeight;
  public int titleHeight;
  public int maxDetailCount;
  public int detailHeight;
  public int width;
  public int height;
  public int left;
  public int top;
  public int textY;
  public int listX;
  public int listWidth;
  public int centerX;

  // Off-screen frame buffer
  public Image buffer;

  /**
   * Create popup menu with title and named style.
   */
  public PopupMenu(String styleName, String title) {
    style = (Style) styles.get(styleName);
    // An unknown style name returns early, leaving style and title null.
    if (style == null) {
      return;
    }

    itemCount = 0;
    maxDetailCount = 0;
    // Widths count characters; layout multiplies them by a font's charWidth.
    maxLineWidth = title != null ? title.length() : 0;
    prevMaxWidth = maxLineWidth;
    this.title = title;
  }

  /**
   * Add a MenuItem to the menu (max 8 items).
   */
  public final void addItem(MenuItem item) {
    // Items past the eighth are ignored.
    if (itemCount >= 8) {
      return;
    }

    items[itemCount++] = item;

    if (item.lineCount > maxDetailCount) {
      maxDetailCount = item.lineCount;
    }

    // Compute item text width
    int textWidth = item.label.length();
    switch (item.state) {
      case TYPE_RANGE:
        // Room for ": " plus the digits of maxValue: "Level" with max 15 counts 5 + 2 + 2 = 9.
        textWidth += Integer.toString(item.maxValue).length() + 2;
        break;
      case TYPE_RADIO:
        textWidth += 5; // room for the state text
        break;
      case TYPE_SWITCH:
        textWidth += 5;
        break;
    }

    // Tracks the widest and second-widest line; layout falls back to the second when the widest
    // does not fit.
    if (textWidth > maxLineWidth) {
      prevMaxWidth = maxLineWidth;
      maxLineWidth = textWidth;
    } else if (textWidth > prevMaxWidth) {
      prevMaxWidth = textWidth;
    }
  }

  /**
   * Compute menu layout dimensions.
   */
  public final void layout() {
    int charHeight = style.itemStyle.lineHeight;
    int charWidth = style.itemStyle.charWidth;

    lineHeight = charHeight + 2;

    if (style.smallStyle != null) {
      // Without a small style, rowHeight keeps its earlier value, 0 on a new menu.
      rowHeight = style.smallStyle.lineHeight + 1;
    }

    // Check if menu fits at normal font size
    if (charWidth * maxLineWidth > bluelava.getCanvasWidth() - 10) {
      // Try small font
      if (style.smallStyle != null && style.smallStyle.charWidth * maxLineWidth > charWidth * prevMaxWidth) {
        charWidth = style.smallStyle.charWidth;
      } else {
        maxLineWidth = prevMaxWidth;
      }
    }

    // 2 pixels of padding each side of the text and 5 for the frame: charWidth 6 and 12 characters
    // give listWidth 76 and width 86.
    listWidth = 4 + charWidth * maxLineWidth;
    width = 5 + listWidth + 5;
    left = (bluelava.getCanvasWidth() - width) / 2;
    listX = left + 5;
    centerX = bluelava.getCanvasWidth() / 2;
    // 7 pixels of frame around the item lines; the detail area then fits the longest item
    // description, or takes 2 pixels if no item has one.
    height = 7 + itemCount * lineHeight;

    if (maxDetailCount > 0) {
      detailHeight = 1 + maxDetailCount * rowHeight + 1;
      height += detailHeight;
    } else {
      detailHeight = 2;
      height += 2;
    }

    top = (bluelava.getCanvasHeight() - height) / 2;
    textY = top + 4;

    // A title extends the box upward, so textY, set before this, keeps the list where it was
    // centred.
    if (title != null) {
      titleHeight = style.titleStyle.lineHeight;
      height += 2 + titleHeight;
      top -= 2 + titleHeight;
    } else {
      ++textY;
      height += 1;
    }

    // A new buffer per layout; it holds only the static frame, and items are drawn over it on each
    // paint.
    buffer = Image.createImage(width, height);
    paintFrame();
  }

  /**
   * Paint the menu background frame to off-screen buffer.
   */
  public final void paintFrame() {
    Graphics g = buffer.getGraphics();

    // Border
    g.setColor(0, 0, 0);
    g.drawRect(0, 0, width - 1, height - 1);
    g.setColor(style.background);
    g.fillRect(1, 1, width - 2, height - 2);

    int right = width - 2;
    int bottom = height - 2;
    int listBottom = height - detailHeight - 2;

    int listTop;
    if (title != null) {
      listTop = 4 + titleHeight;
    } else {
      listTop = 3;
    }

    // Dark lines on the outer right and bottom and the inner top and left, light ones opposite,
    // give a raised frame around a sunken list.
    g.setColor(style.darkColor);
    g.drawLine(right, 1, right, bottom);
    g.drawLine(1, bottom, right, bottom);
    g.drawLine(3, listTop, right - 3, listTop);
    g.drawLine(3, listTop, 3, listBottom);

    g.setColor(style.lightColor);
    g.drawLine(1, 1, 1, bottom);
    g.drawLine(1, 1, right, 1);
    g.drawLine(3, listBottom, right - 2, listBottom);
    g.drawLine(right - 2, listTop, right - 2, listBottom);

    g.setColor(style.borderColor);
    g.drawRect(2, 2, width - 5, height - 5);

    // Title bar
    if (title != null) {
      g.fillRect(2, 2, width - 4, 2 + titleHeight);
      if (style.titleStyle.charWidth * title.length() > bluelava.getCanvasWidth() - 10) {
        style.smallStyle.drawText(g, title, width / 2, 3, 0);
      } else {
        style.titleStyle.drawText(g, title, width / 2, 3, 0);
      }
    }

    // Detail area
    if (maxDetailCount > 0) {
      g.setColor(style.darkColor);
      g.fillRect(2, listBottom + 1, width - 4, 1 + rowHeight * maxDetailCount);
    }
  }

  /**
   * Paint the menu to screen.
   */
  public final void paint(Graphics g) {
    // The clip stays set to the menu box after paint returns.
    g.setClip(left, top, width, height);
    g.drawImage(buffer, left, top, Graphics.TOP | Graphics.LEFT);

    // Selection highlight
    if (selected >= 0) {
      g.setColor(style.selectColor);
      g.fillRect(listX, textY + lineHeight * selected, listWidth, lineHeight);
    }

    // Items
    int y = textY + 1;
    String display;

    for (int i = 0; i < itemCount; i++) {
      switch (items[i].state) {
        case TYPE_RANGE:
          display = items[i].label + ": " + Integer.toString(items[i].value);
          break;
        case TYPE_RADIO:
          display = items[i].label + ": "
              + (items[i].value == 0
                  ? TextResources.helpText[TextResources.offIndex]
                  : TextResources.helpText[TextResources.onIndex]);
          break;
        case TYPE_SWITCH:
          display = items[i].label + ": "
              + (items[i].value == 0
                  ? TextResources.helpText[TextResources.offIndex]
                  : TextResources.helpText[TextResources.onIndex]);
          break;
        default:
          display = items[i].label;
          break;
      }

      // Each line drops to the small font when it alone would exceed the canvas width minus 10.
      if (style.itemStyle.charWidth * display.length() > bluelava.getCanvasWidth() - 10) {
        style.smallStyle.drawText(g, display, centerX, y, 1);
      } else {
        style.itemStyle.drawText(g, display, centerX, y, 1);
      }
      y += lineHeight;
    }

    // Detail lines for selected item
    int detailCount = selected >= 0 ? items[selected].lineCount : 0;
    if (detailCount > 0) {
      y += 2;
      for (int i = 0; i < detailCount; i++) {
        style.smallStyle.drawText(g, items[selected].lines[i], centerX, y, 1);
        y += rowHeight;
      }
    }
  }

  /**
   * Handle key input. Returns true if handled.
   */
  public final boolean handleKey(int key) {
    if (selected < 0) {
      return false;
    }

    switch (key) {
      case 1: // previous item
        if (selected > 0) {
          --selected;
          return true;
        }
        return false;

      case 3: // decrease
        // Value items step by one and wrap between minValue and maxValue in both directions.
        if (items[selected].state > TYPE_ACTION) {
          int val = items[selected].value;
          if (val > items[selected].minValue) {
            --val;
          } else {
            val = items[selected].maxValue;
          }
          items[selected].value = val;
          return true;
        }
        // falls through to the same check below, which fails
      case 4: // increase
        if (items[selected].state > TYPE_ACTION) {
          int val = items[selected].value;
          if (val < items[selected].maxValue) {
            val++;
          } else {
            val = items[selected].minValue;
          }
          items[selected].value = val;
          return true;
        }
        return false;

      case 5: // confirm
      case 22: // confirm
        // Confirm only cycles radio and switch items; it returns false for actions and ranges so
        // the caller can act on them.
        if (items[selected].state > TYPE_RANGE) {
          int val = items[selected].value;
          if (val < items[selected].maxValue) {
            ++val;
          } else {
            val = items[selected].minValue;
          }
          items[selected].value = val;
          return true;
        }
        return false;

      case 2: // next item
        if (selected < itemCount - 1) {
          ++selected;
          return true;
        }
        return false;

      default:
        return false;
    }
  }

  /** Returns the id of the currently selected item. */
  public final int getSelectedId() {
    // Requires selected >= 0.
    return items[selected].id;
  }

  /** Returns the value of the item with the specified id. */
  public final int getValueById(int id) {
    for (int i = 0; i < itemCount; i++) {
      if (items[i].id == id) {
        return items[i].value;
      }
    }
    // -1 for an unknown id, which cannot be told apart from a stored value of -1.
    return -1;
  }

  /** Set selection to the item with the specified id. */
  public final void selectById(int id) {
    if (id == -1) {
      selected = -1;
      return;
    }

    // No break: with duplicate ids the last match wins; with no match the selection stays as it
    // was.
    for (int i = 0; i < itemCount; i++) {
      if (items[i].id == id) {
        selected = i;
      }
    }
  }
}
