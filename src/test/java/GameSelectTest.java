import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Game select: the chosen mode is kept; the timed and 40-line modes end by their own rule. */
public class GameSelectTest {

	/**
	 * Opens game select from the main menu (second item), moves down the given number of modes and
	 * confirms. The closing UP puts the cursor back on the first item, so the next FIRE starts a
	 * game.
	 */
	private static void selectMode(int downs) throws Exception {
		Phone.press(new int[] { Phone.DOWN, Phone.FIRE });
		assertTrue(bluelava.isCurrent("gameselect"));
		for (int i = 0; i < downs; i++) {
			Phone.press(Phone.DOWN);
		}
		Phone.press(Phone.FIRE);
		assertTrue(bluelava.isCurrent("mainmenu"));
		Phone.press(Phone.UP);
	}

	@Test
	public void chosenModeIsKeptAndTimedAndFortyLineGamesEndByTheirRule() throws Exception {
		Phone.startToMenu();
		selectMode(1);
		assertEquals(1, TetrisScreen.gameMode);
		// Clearing the static and reloading the prefs shows the mode is kept in the saved prefs,
		// not only in memory.
		TetrisScreen.gameMode = 0;
		bluelava.loadPrefs();
		assertEquals(1, TetrisScreen.gameMode);

		// the timed game ends when its 180 seconds are used up
		Phone.press(Phone.FIRE);
		GameThread game = Phone.tetris().gameLoop;
		Phone.await("a falling piece", () -> game.state == game.fallState);
		assertTrue(game.scoreboard.timeDisplay > 170);
		// 179 of the 180 seconds are used, so the game ends about a second later, with timeDisplay
		// counting down to 0.
		Scoreboard.elapsedMillis = 179000;
		Phone.await("the end of the timed game", () -> bluelava.isCurrent("records"));
		assertEquals(0, game.scoreboard.timeDisplay);
		Phone.press(Phone.FIRE);

		// the 40-line race ends on its last line
		selectMode(2);
		assertEquals(2, TetrisScreen.gameMode);
		Phone.press(Phone.FIRE);
		GameThread race = Phone.awaitFlatPiece();
		assertEquals(40, race.scoreboard.quota);
		// With one line of quota left, the single row made by dropIntoRow finishes the race.
		race.scoreboard.quota = 1;
		Phone.dropIntoRow(race);
		Phone.await("the end of the race", () -> bluelava.isCurrent("records"));
		GameOverScreen results = (GameOverScreen) bluelava.screens.get("records");
		assertTrue(results.fromRecord);
		assertEquals(TextResources.helpText[TextResources.NEW_RECORD], results.message);
		// The race record is the finishing time in tenths.
		assertEquals(results.tenths, TetrisScreen.raceTime);
	}
}
