/*
 * Builds the options popup from the current game statics and writes the edited values back when
 * the screen is left. Start level is a 1 to 15 range, ghost and audio are on/off switches (audio
 * only when SoundManager is enabled), and clear scores and an optional website item open other
 * screens. Audio changes take effect at once on confirm, while start level and ghost apply only in
 * onExit.
 */
import javax.microedition.lcdui.Graphics;

public final class SettingsScreen extends GameScreen {
    public PopupMenu menu;

    @Override
    public void onEnter(Object args) {
        menu = new PopupMenu("basic", TextResources.helpText[TextResources.OPTIONS_TITLE]);
        MenuItem item;

        MenuItem back = new MenuItem(0, TextResources.helpText[TextResources.BACK]);
        menu.addItem(back);

        (item = new MenuItem(1, TextResources.helpText[TextResources.START_LEVEL])).setState(PopupMenu.TYPE_RANGE);
        item.value = TetrisScreen.startLevel;
        item.setRange(1, 15);
        menu.addItem(item);

        (item = new MenuItem(2, TextResources.helpText[TextResources.GHOST_PIECE])).setState(PopupMenu.TYPE_SWITCH);
        item.value = TetrisScreen.showGhost ? 1 : 0;
        menu.addItem(item);

        // Item id 3 exists only under this check, so every later use of it repeats the same check.
        if (SoundManager.isEnabled()) {
            (item = new MenuItem(3, TextResources.helpText[TextResources.AUDIO])).setState(PopupMenu.TYPE_SWITCH);
            item.value = SoundManager.isMuted() ? 0 : 1;
            menu.addItem(item);
        }

        MenuItem reset = new MenuItem(4, TextResources.helpText[TextResources.CLEAR_SCORES]);
        menu.addItem(reset);

        String websiteUrl = bluelava.instance.getAppProperty("BLW-VisitWebsiteURL");
        // The website item is added, and a WebsiteScreen registered under "website", only when the
        // BLW-VisitWebsiteURL property is present and starts with 'D'.
        if (websiteUrl != null && websiteUrl.charAt(0) == 'D') {
            bluelava.registerScreen(new WebsiteScreen(), "website");
            menu.addItem(new MenuItem(5, TextResources.helpText[TextResources.visitWebsiteTitle]));
        }

        menu.layout();
    }

    @Override
    public void onExit() {
        // The range is 1 to 15, so the byte cast never changes the value.
        TetrisScreen.startLevel = (byte) menu.getValueById(1);
        TetrisScreen.showGhost = menu.getValueById(2) == 1;

        if (SoundManager.isEnabled()) {
            // Switch value 1 means sound on, so muted is stored as its opposite.
            SoundManager.setMuted(menu.getValueById(3) == 0);
        }
    }

    @Override
    public void onRelease() {
        menu = null;
    }

    @Override
    public void paint(Graphics g, boolean isModal) {
        menu.paint(g);
        if (!isModal) {
            bluelava.requestRepaint();
        }
    }

    @Override
    public boolean handleKey(int key) {
        // Unlike the confirm screens there is no early return here, so a confirm key is also
        // checked below in the same call.
        if (menu.handleKey(key)) {
            bluelava.repaintCanvas();
        }

        if (key == 5 || key == 22) {
            switch (menu.getSelectedId()) {
                case 0: // Go back
                    bluelava.popScreen();
                    bluelava.savePrefs();
                    break;
                case 3: // Toggle Mute
                    if (!SoundManager.isEnabled()) break;
                    if (menu.getValueById(3) == 1) {
                        // Plays the lock sound right after unmuting; any exception from playback
                        // is discarded.
                        try {
                            SoundManager.muted = false;
                            SoundManager.play("lock", 0);
                        } catch (Exception ignored) {
                        }
                    } else {
                        SoundManager.muted = true;
                        SoundManager.stopAll();
                    }
                    break;
                case 4: // Reset Scores
                    bluelava.showScreen("clearscores", null);
                    break;
                case 5: // Visit website
                    bluelava.showScreen("website", null);
                    break;
            }
        }
        return true;
    }
}
