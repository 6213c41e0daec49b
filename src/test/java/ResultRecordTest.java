import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResultRecordTest {

	@Test
	public void marathonRecordKeepsTheBestScoreAndItsStats() {
		TetrisScreen.gameMode = 0;
		TetrisScreen.lines = 500;
		ResultRecord record = new ResultRecord(900, 3, 12, 61000L);
		assertTrue(record.isRecord);
		assertEquals(900, TetrisScreen.lines);
		assertEquals(3, TetrisScreen.level);
		assertEquals(12, TetrisScreen.bestLines);
		assertEquals(610, record.seconds);
		assertFalse(new ResultRecord(899, 9, 40, 1000L).isRecord);
		assertEquals(900, TetrisScreen.lines);
	}

	@Test
	public void timedRecordKeepsTheBestScore() {
		TetrisScreen.gameMode = 1;
		TetrisScreen.bestLevel = 300;
		assertFalse(new ResultRecord(299, 2, 5, 180000L).isRecord);
		assertTrue(new ResultRecord(301, 2, 5, 180000L).isRecord);
		assertEquals(301, TetrisScreen.bestLevel);
		assertEquals(2, TetrisScreen.bestPieces);
		assertEquals(5, TetrisScreen.bestCombo);
	}

	@Test
	public void raceRecordIsTheFastestFinishedRace() {
		TetrisScreen.gameMode = 2;
		TetrisScreen.bestScore = 9999;
		assertFalse(new ResultRecord(100, 1, 3, 50000L).isRecord);
		assertTrue(new ResultRecord(100, 1, 0, 90000L).isRecord);
		assertEquals(900, TetrisScreen.bestScore);
		assertEquals(100, TetrisScreen.bestTime);
		assertFalse(new ResultRecord(200, 1, -2, 95000L).isRecord);
		assertTrue(new ResultRecord(50, 1, -1, 80000L).isRecord);
		assertEquals(800, TetrisScreen.bestScore);
	}
}
