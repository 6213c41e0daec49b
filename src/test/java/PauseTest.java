import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The pause menu: resume, music on/off, back to the main menu. */
public class PauseTest {

	@Test
	public void pauseMenuResumesTogglesMusicAndLeavesForTheMainMenu() throws Exception {
		Phone.startToMenu();
		Phone.press(Phone.FIRE);
		GameThread game = Phone.tetris().gameLoop;
		Phone.await("a falling piece", () -> game.state == game.fallState);

		// The right soft key pauses the game and opens the pause menu. FIRE on its first item
		// resumes.
		Phone.press(Phone.SOFT_RIGHT);
		assertTrue(bluelava.isCurrent("paused"));
		assertTrue(game.isPaused());
		Phone.press(Phone.FIRE);
		assertTrue(bluelava.isCurrent("tetris"));
		assertFalse(game.isPaused());

		Phone.press(Phone.SOFT_RIGHT);
		assertFalse(SoundManager.isMuted());
		// The second item toggles music. The cursor stays on it, so the next FIRE toggles the
		// music back.
		Phone.press(new int[] { Phone.DOWN, Phone.FIRE });
		assertTrue(SoundManager.isMuted());
		Phone.press(Phone.FIRE);
		assertFalse(SoundManager.isMuted());

		// The third item leaves the game: its screen is taken off the stack and its loop stopped.
		Phone.press(new int[] { Phone.DOWN, Phone.FIRE });
		assertTrue(bluelava.isCurrent("mainmenu"));
		assertFalse(bluelava.screenStack.contains(bluelava.screens.get("tetris")));
		assertTrue(game.stopped);
	}
}
