/*
 * Pause menu with resume, an optional music switch and a return to the main menu, rebuilt on each
 * onEnter. A switch value of 1 means sound on and 0 means muted. Selecting the switch applies the
 * change at once, and onExit writes the final switch state back into SoundManager. Exceptions
 * during painting and key handling are caught and ignored.
 */
import javax.microedition.lcdui.Graphics;

public final class PauseMenuScreen extends GameScreen {
    /**
     * The menu shown by this screen.
     */
    public PopupMenu menu;

    public final void onEnter(Object oParam) {
        menu = new PopupMenu("basic", TextResources.helpText[TextResources.PAUSE_TITLE]);

        // item id 0
        MenuItem resumeItem = new MenuItem(0, TextResources.helpText[TextResources.RESUME]);
        menu.addItem(resumeItem);

        // item id 1 — mute / unmute only when audio is available
        if (SoundManager.isEnabled()) {
            MenuItem mute = new MenuItem(
                    1,
                    TextResources.helpText[TextResources.MUSIC]);
            mute.setState(PopupMenu.TYPE_SWITCH);
            // Id 1 exists only when audio is enabled, so every getValueById(1) in this class sits
            // behind the same check.
            mute.value = SoundManager.isMuted() ? 0 : 1;
            menu.addItem(mute);
        }

        // item id 2
        MenuItem mainMenu = new MenuItem(2, TextResources.helpText[TextResources.MAIN_MENU]);
        menu.addItem(mainMenu);

        menu.layout();
    }

    public final void onExit() {
        if (SoundManager.isEnabled()) {
            // The switch state is written back as the mute flag on leaving, whether or not a
            // select key applied it earlier.
            SoundManager.setMuted(menu.getValueById(1) == 0);
        }
    }

    public final void onRelease() {
        menu = null;
    }

    public final void onShow() {
        menu.paintFrame();
    }

    public final void paint(Graphics g, boolean double_buffer) {
        try {
            menu.paint(g);

            if (!double_buffer) {
                bluelava.requestRepaint();
            }
        } catch (Exception ex) {
        }
    }

    public final boolean handleKey(int keyCode) {
        try {
            // The menu sees every key first; a select key then acts on whichever item is selected
            // after that.
            if (menu.handleKey(keyCode)) {
                bluelava.repaintCanvas();
            }

            // select keys
            if (keyCode == 5 || keyCode == 22) {
                switch (menu.getSelectedId()) {
                    case 0:
                        bluelava.popScreen();
                        break;

                    case 1:
                        if (SoundManager.isEnabled()) {
                            if (menu.getValueById(1) == 1) {
                                try {
                                    SoundManager.muted = false;
                                    // Unmuting plays the "lock" sound right away.
                                    SoundManager.play("lock", 0);
                                } catch (Exception ex) {
                                }
                            } else {
                                SoundManager.muted = true;
                                SoundManager.stopAll();
                            }
                        }
                        break;

                    case 2:
                        // Leaves for "mainmenu" through clearAndShow instead of popScreen.
                        bluelava.clearAndShow("mainmenu", null);
                }
            }
        } catch (Exception ex) {
        }

        return true;
    }

    public final boolean update() {
        // Returns true on every tick, unlike the base update, which returns false.
        return true;
    }
}
