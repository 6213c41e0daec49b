import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameSetupTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
	}

	/**
	 * Every field is given a value that differs from the one set before reading, so a field left
	 * out of writeState or readState fails its assert.
	 */
	@Test
	public void stateWrittenIsReadBack() throws Exception {
		TetrisScreen.marathonScore = 11;
		TetrisScreen.raceScore = 22;
		TetrisScreen.raceTime = 333;
		TetrisScreen.gameMode = 2;
		TetrisScreen.showGhost = true;
		TetrisScreen.startLevel = 7;
		TetrisScreen.disclaimerAccepted = 1;
		SoundManager.setMuted(true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bluelava.settings.writeState(new DataOutputStream(bytes));

		// These are overwritten before reading, so the asserts below can only pass with values
		// that came from the bytes.
		TetrisScreen.marathonScore = 0;
		TetrisScreen.raceScore = 0;
		TetrisScreen.raceTime = 0;
		TetrisScreen.gameMode = 0;
		TetrisScreen.showGhost = false;
		TetrisScreen.startLevel = 1;
		TetrisScreen.disclaimerAccepted = 0;
		SoundManager.setMuted(false);
		bluelava.settings.readState(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

		assertEquals(11, TetrisScreen.marathonScore);
		assertEquals(22, TetrisScreen.raceScore);
		assertEquals(333, TetrisScreen.raceTime);
		assertEquals(2, TetrisScreen.gameMode);
		assertTrue(TetrisScreen.showGhost);
		assertEquals(7, TetrisScreen.startLevel);
		assertEquals(1, TetrisScreen.disclaimerAccepted);
		assertTrue(SoundManager.isMuted());
	}

	/**
	 * resetState clears only the scores of gameMode. Mode 1 clears timedScore and leaves the
	 * marathon score and raceTime alone. Mode 2 clears raceScore and sets raceTime back to 9999,
	 * which any finished race beats.
	 */
	@Test
	public void resetClearsOnlyTheCurrentModesScores() {
		TetrisScreen.marathonScore = 5;
		TetrisScreen.timedScore = 6;
		TetrisScreen.raceScore = 7;
		TetrisScreen.raceTime = 8;
		TetrisScreen.gameMode = 1;
		bluelava.settings.resetState();
		assertEquals(5, TetrisScreen.marathonScore);
		assertEquals(0, TetrisScreen.timedScore);
		assertEquals(8, TetrisScreen.raceTime);

		TetrisScreen.gameMode = 2;
		bluelava.settings.resetState();
		assertEquals(0, TetrisScreen.raceScore);
		assertEquals(9999, TetrisScreen.raceTime);

		TetrisScreen.gameMode = 0;
		bluelava.settings.resetState();
		assertEquals(0, TetrisScreen.marathonScore);
	}
}
