import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResultRecordTest {

	@Test
	public void marathonRecordKeepsTheBestScoreAndItsStats() {
		TetrisScreen.gameMode = 0;
		TetrisScreen.marathonScore = 500;
		// The arguments are score, level, lines and milliseconds. Making a record stores it in the
		// statics, and tenths is the milliseconds over 100: 61000 gives 610.
		ResultRecord record = new ResultRecord(900, 3, 12, 61000L);
		assertTrue(record.isRecord);
		assertEquals(900, TetrisScreen.marathonScore);
		assertEquals(3, TetrisScreen.marathonLevel);
		assertEquals(12, TetrisScreen.marathonLines);
		assertEquals(610, record.tenths);
		// A lower score is not a record and leaves the best untouched.
		assertFalse(new ResultRecord(899, 9, 40, 1000L).isRecord);
		assertEquals(900, TetrisScreen.marathonScore);
	}

	@Test
	public void timedRecordKeepsTheBestScore() {
		TetrisScreen.gameMode = 1;
		TetrisScreen.timedScore = 300;
		// A timed record needs a score above the best: 299 is not one against 300.
		assertFalse(new ResultRecord(299, 2, 5, 180000L).isRecord);
		assertTrue(new ResultRecord(301, 2, 5, 180000L).isRecord);
		assertEquals(301, TetrisScreen.timedScore);
		assertEquals(2, TetrisScreen.timedLevel);
		assertEquals(5, TetrisScreen.timedLines);
	}

	@Test
	public void raceRecordIsTheFastestFinishedRace() {
		TetrisScreen.gameMode = 2;
		TetrisScreen.raceTime = 9999;
		// In the race the third argument is lines left. With 3 left the race is unfinished, so it
		// is no record even though it is faster.
		assertFalse(new ResultRecord(100, 1, 3, 50000L).isRecord);
		assertTrue(new ResultRecord(100, 1, 0, 90000L).isRecord);
		assertEquals(900, TetrisScreen.raceTime);
		assertEquals(100, TetrisScreen.raceScore);
		// 95000 ms is 950 tenths, slower than 900. Finished at 80000 ms, 800 tenths is the new
		// best.
		assertFalse(new ResultRecord(200, 1, -2, 95000L).isRecord);
		assertTrue(new ResultRecord(50, 1, -1, 80000L).isRecord);
		assertEquals(800, TetrisScreen.raceTime);
	}
}
