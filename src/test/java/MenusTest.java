import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Records, help pages, options kept in the record store, clear scores, about pages, exit: each asks or shows first. */
public class MenusTest {

	/**
	 * Starts from the first item, moves down index items and confirms.
	 */
	private static void openMenuItem(int index) throws Exception {
		for (int i = 0; i < index; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.FIRE);
	}

	private static void backToTop() throws Exception {
		// UP does not wrap (see PopupMenuTest), so eight presses reach the first of the eight
		// items from anywhere.
		for (int i = 0; i < 8; i++) {
			Phone.press(Phone.UP);
		}
	}

	@Test
	public void menuScreensShowTheirPagesKeepOptionsAndAskBeforeClearingOrExiting() throws Exception {
		Phone.startToMenu();
		// A known score lets the records screen show it and lets clear scores be seen to clear it.
		TetrisScreen.marathonScore = 1234;

		// records
		openMenuItem(2);
		assertTrue(bluelava.isCurrent("records"));
		GameOverScreen records = (GameOverScreen) bluelava.screens.get("records");
		// Opened from the menu rather than after a game, so it is not a new record.
		assertFalse(records.fromRecord);
		assertEquals(1234, records.score);
		Phone.press(Phone.FIRE);
		assertTrue(bluelava.isCurrent("mainmenu"));

		// help, paged
		Phone.press(new int[] { Phone.DOWN, Phone.FIRE });
		assertTrue(bluelava.isCurrent("help"));
		TextViewScreen help = (TextViewScreen) bluelava.screens.get("help");
		assertTrue(help.pageCount > 1);
		Phone.press(Phone.RIGHT);
		assertEquals(1, help.pageIndex);
		Phone.press(Phone.FIRE);
		assertTrue(bluelava.isCurrent("mainmenu"));

		// options: start level 2, ghost on, music off, kept in the record store
		Phone.press(new int[] { Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.RIGHT, Phone.DOWN, Phone.FIRE,
				Phone.DOWN, Phone.FIRE, Phone.UP, Phone.UP, Phone.UP, Phone.FIRE });
		// The presses above open options, raise the level to 2 with RIGHT, turn the ghost on and
		// the music off, then go up to the first item and leave.
		assertTrue(bluelava.isCurrent("mainmenu"));
		// The statics are reset before reloading, so the asserts read the saved values.
		TetrisScreen.startLevel = 1;
		TetrisScreen.showGhost = false;
		SoundManager.setMuted(false);
		bluelava.loadPrefs();
		assertEquals(2, TetrisScreen.startLevel);
		assertTrue(TetrisScreen.showGhost);
		assertTrue(SoundManager.isMuted());

		// clear scores asks first: cancel keeps them, confirm clears them
		Phone.press(new int[] { Phone.FIRE, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE });
		// Options opens again with the cursor on its first item. Four DOWNs reach clear scores,
		// whose first choice, FIRE, cancels.
		assertTrue(bluelava.isCurrent("clearscores"));
		Phone.press(Phone.FIRE);
		assertTrue(bluelava.isCurrent("options"));
		assertEquals(1234, TetrisScreen.marathonScore);
		// DOWN then FIRE is the confirming choice.
		Phone.press(new int[] { Phone.FIRE, Phone.DOWN, Phone.FIRE });
		assertEquals(0, TetrisScreen.marathonScore);
		assertTrue(bluelava.isCurrent("options"));
		Phone.press(new int[] { Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.FIRE });
		assertTrue(bluelava.isCurrent("mainmenu"));

		// about, three pages
		Phone.press(new int[] { Phone.DOWN, Phone.FIRE });
		// About is the item after options.
		assertTrue(bluelava.isCurrent("about"));
		AboutScreen about = (AboutScreen) bluelava.screens.get("about");
		// Three RIGHTs on three pages stop on the last page, index 2: the pages do not wrap.
		Phone.press(new int[] { Phone.RIGHT, Phone.RIGHT, Phone.RIGHT });
		assertEquals(2, about.pageIndex);
		Phone.press(Phone.FIRE);

		// exit asks first; cancel stays in the game
		backToTop();
		// Index 7 is the last of the eight items. FIRE on its prompt cancels.
		openMenuItem(7);
		assertTrue(bluelava.isCurrent("exitconfirm"));
		Phone.press(Phone.FIRE);
		assertTrue(bluelava.isCurrent("mainmenu"));
		assertTrue(bluelava.instance.running);
	}
}
