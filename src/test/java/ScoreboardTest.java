import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScoreboardTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
	}

	@Test
	public void rowsScoreOneThreeFiveEightAndTwelveForABackToBackFour() {
		TetrisScreen.gameMode = 0;
		Scoreboard board = new Scoreboard();
		// With multiplier 100 the points are the line values times 100: 1, 3, 5, 8, and 12 for a
		// four right after a four. A single breaks the chain, so the next four is 8 again.
		board.multiplier = 100;
		int[] rows = { 1, 2, 3, 4, 4, 1, 4 };
		int[] points = { 100, 300, 500, 800, 1200, 100, 800 };
		for (int i = 0; i < rows.length; i++) {
			int before = board.score;
			board.onClear(rows[i]);
			assertEquals("clear of " + rows[i] + " at " + i, points[i], board.score - before);
		}
		assertEquals(19, board.linesCleared);
		// quota falls by the line values, not by rows: 1+3+5+8+12+1+8 = 38.
		assertEquals(-38, board.quota);
	}

	@Test
	public void aLevelIsReachedWhenItsQuotaIsUsedUpExceptInTheRace() {
		TetrisScreen.gameMode = 0;
		TetrisScreen.startLevel = 3;
		GameThread game = new GameThread();
		Scoreboard board = game.scoreboard;
		// startLevel 3 gives level 2 until the first advanceLevel, which sets level 3, quota 15
		// and multiplier 114.
		assertEquals(2, board.level);
		board.advanceLevel(game);
		assertEquals(3, board.level);
		assertEquals(15, board.quota);
		assertEquals(114, board.multiplier);

		board.onClear(4);
		board.onClear(4);
		// Two fours use 8 + 12 = 20 of the 15.
		assertEquals(-5, board.quota);
		board.processLevelUp(game);
		// The quota is refilled to 15 without carrying over the -5.
		assertEquals(4, board.level);
		assertEquals(15, board.quota);
		assertEquals(121, board.multiplier);
		assertTrue(board.levelPending);

		TetrisScreen.gameMode = 2;
		// In the race advanceLevel sets the quota to the 40 lines and raises the level to 5. An
		// exhausted quota then leaves the level there.
		board.advanceLevel(game);
		assertEquals(40, board.quota);
		board.quota = -1;
		board.processLevelUp(game);
		assertEquals(5, board.level);
	}

	@Test
	public void theTimedGameEndsAfter180SecondsAndTheRaceWithNoLinesLeft() {
		Scoreboard board = new Scoreboard();
		TetrisScreen.gameMode = 1;
		// The timed display rounds the remaining time up, so 1 ms left shows 1.
		Scoreboard.elapsedMillis = 179999;
		assertFalse(board.isFinished());
		assertEquals(1, board.timeDisplay);
		Scoreboard.elapsedMillis = 180000;
		assertTrue(board.isFinished());
		// A paused board never reports finished.
		board.pause();
		assertFalse(board.isFinished());
		board.resume();

		TetrisScreen.gameMode = 2;
		board.quota = 1;
		assertFalse(board.isFinished());
		// In the race the display counts elapsed seconds, not the time left.
		assertEquals(180, board.timeDisplay);
		board.onClear(1);
		assertTrue(board.isFinished());

		TetrisScreen.gameMode = 0;
		Scoreboard.elapsedMillis = 999000;
		// Marathon never ends by time.
		assertFalse(board.isFinished());
	}
}
