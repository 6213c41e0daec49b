/*
 * Confirms leaving the game with a Cancel/OK popup. OK exits directly unless the application
 * property XJOY-VisitWebsiteURL is set; in that case this screen is replaced by the one registered
 * as xjoyexitconfirm. Cancel pops back.
 */
import javax.microedition.lcdui.Graphics;

public final class ExitConfirmScreen extends GameScreen {
    public PopupMenu menu;

    @Override
    public void onEnter(Object args) {
        menu = new PopupMenu("basic", TextResources.helpText[TextResources.EXIT_TITLE]);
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
        // Resets the clip to the whole canvas, so later drawing on g is not limited by any clip
        // left after the menu paints.
        g.setClip(0, 0, bluelava.getCanvasWidth(), bluelava.getCanvasHeight());
    }

    @Override
    public boolean handleKey(int key) {
        if (menu.handleKey(key)) {
            bluelava.repaintCanvas();
            return true;
        }

        // Keys 5 and 22 confirm the current selection; every key is reported handled.
        if (key == 5 || key == 22) {
            if (menu.getSelectedId() == 1) {
                if (bluelava.instance.getAppProperty("XJOY-VisitWebsiteURL") != null) {
                    bluelava.replaceScreen("xjoyexitconfirm", null);
                } else {
                    bluelava.exitGame();
                }
            } else {
                bluelava.popScreen();
            }
        }
        return true;
    }
}
