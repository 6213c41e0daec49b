/*
 * Asks the player to confirm clearing the scores with a two-item popup, Cancel (id 0) and OK (id
 * 1). Confirming OK resets bluelava.settings, saves preferences and pops back; confirming Cancel
 * only pops.
 */
import javax.microedition.lcdui.Graphics;

public final class ClearScoresScreen extends GameScreen {
    public PopupMenu menu;

    @Override
    public void onEnter(Object args) {
        menu = new PopupMenu("basic", TextResources.helpText[TextResources.CLEAR_SCORES]);
        menu.addItem(new MenuItem(0, TextResources.helpText[TextResources.CANCEL]));
        menu.addItem(new MenuItem(1, TextResources.helpText[TextResources.OK]));
        menu.layout();
    }

    @Override
    public void onRelease() {
        menu = null;
    }

    @Override
    public void paint(Graphics g, boolean isModal) {
        menu.paint(g);
        // When isModal is false it asks bluelava for a further repaint.
        if (!isModal) {
            bluelava.requestRepaint();
        }
    }

    @Override
    public boolean handleKey(int key) {
        // Keys the menu consumes end here; only keys 5 and 22 act as confirm, and every key is
        // reported handled.
        if (menu.handleKey(key)) {
            bluelava.repaintCanvas();
            return true;
        }

        if (key == 5 || key == 22) {
            if (menu.getSelectedId() == 1) {
                bluelava.settings.resetState();
                bluelava.savePrefs();
            }
            bluelava.popScreen();
        }
        return true;
    }
}
