/*
 * Shows a popup menu of three game modes and stores the one chosen. Each mode's description is
 * word-wrapped to at most three lines. onEnter builds the menu and preselects the current
 * TetrisScreen.gameMode. handleKey saves the selection and pops the screen.
 */
import javax.microedition.lcdui.Graphics;

public final class GameSelectScreen extends GameScreen {
    public PopupMenu menu;

    public final void onEnter(Object oParam) {
        super.active = false;
        this.menu = new PopupMenu("basic", TextResources.helpText[TextResources.GAME_SELECT_TITLE]);
        // The item row width in pixels is turned into a count of small-style characters. For
        // example, 12 chars × 8 px = 96 px, and 96 / 6 px gives a 16-char wrap limit.
        int widthPixels = this.menu.maxLineWidth * this.menu.style.itemStyle.charWidth;
        int wrapThreshold = widthPixels / this.menu.style.smallStyle.charWidth;

        MenuItem marathonEntry = new MenuItem(0, TextResources.helpText[TextResources.MARATHON]);
        wrapText(marathonEntry, TextResources.helpText[TextResources.MARATHON_INFO], wrapThreshold);
        this.menu.addItem(marathonEntry);

        MenuItem timedEntry = new MenuItem(1, TextResources.helpText[TextResources.TIMED]);
        wrapText(timedEntry, TextResources.helpText[TextResources.TIMED_INFO], wrapThreshold);
        this.menu.addItem(timedEntry);

        MenuItem raceEntry = new MenuItem(2, TextResources.helpText[TextResources.RACE]);
        wrapText(raceEntry, TextResources.helpText[TextResources.RACE_INFO], wrapThreshold);
        this.menu.addItem(raceEntry);

        this.menu.layout();
        // Item ids 0, 1 and 2 are matched against the stored mode, so they must equal the gameMode
        // values.
        this.menu.selectById(TetrisScreen.gameMode);
    }

    /// Word-wrap `entry` by splitting `text` into lines of ≤ `maxLength` chars.
    /// Max 3 lines.
    public final void wrapText(MenuItem entry, String text, int maxLength) {
        for (int lineIndex = 0; lineIndex < 3; lineIndex++) {
            int textLength = text.length();
            int breakAt = 0;
            int scanPos = 0;

            // Find last space within maxLength to break at word boundary
            while (scanPos < textLength && scanPos < maxLength) {
                if (text.charAt(scanPos) == ' ') {
                    breakAt = scanPos;
                }
                scanPos++;
            }

            // The rest of the text fits, so it becomes the last line. Trace with limit 4: "ab cd
            // ef" breaks at the space at index 2 into "ab", skips that space, then gives "cd",
            // then "ef" fits. Text past the third line is dropped.
            if (scanPos == textLength) {
                entry.addLine(text);
                return;
            }
            // A space at index 0 also leaves breakAt at 0, so it is treated as if there were no
            // space.
            if (breakAt == 0) {
                breakAt = scanPos; // no space within the limit: cut the word there
            }
            entry.addLine(text.substring(0, breakAt));
            text = text.substring(text.charAt(breakAt) == ' ' ? breakAt + 1 : breakAt);
        }
    }

    public final void onRelease() {
        this.menu = null;
    }

    public final void paint(Graphics g, boolean dirty) {
        this.menu.paint(g);
        // When the flag is false, another repaint is requested after this one.
        if (!dirty) {
            bluelava.requestRepaint();
        }
    }

    public final boolean handleKey(int keyCode) {
        if (this.menu.handleKey(keyCode)) {
            bluelava.repaintCanvas();
        } else if (keyCode == 5 || keyCode == 22) {
            // select keys
            TetrisScreen.gameMode = (byte) this.menu.getSelectedId();
            bluelava.savePrefs();
            // active turns true only after a confirmed choice; onEnter sets it back to false.
            super.active = true;
            bluelava.popScreen();
        }
        return true;
    }
}
