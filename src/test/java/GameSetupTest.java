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

	@Test
	public void stateWrittenIsReadBack() throws Exception {
		TetrisScreen.lines = 11;
		TetrisScreen.bestTime = 22;
		TetrisScreen.bestScore = 333;
		TetrisScreen.gameMode = 2;
		TetrisScreen.soundEnabled = true;
		TetrisScreen.sfxMode = 7;
		TetrisScreen.launchCount = 1;
		SoundManager.setMuted(true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bluelava.settings.writeState(new DataOutputStream(bytes));

		TetrisScreen.lines = 0;
		TetrisScreen.bestTime = 0;
		TetrisScreen.bestScore = 0;
		TetrisScreen.gameMode = 0;
		TetrisScreen.soundEnabled = false;
		TetrisScreen.sfxMode = 1;
		TetrisScreen.launchCount = 0;
		SoundManager.setMuted(false);
		bluelava.settings.readState(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));

		assertEquals(11, TetrisScreen.lines);
		assertEquals(22, TetrisScreen.bestTime);
		assertEquals(333, TetrisScreen.bestScore);
		assertEquals(2, TetrisScreen.gameMode);
		assertTrue(TetrisScreen.soundEnabled);
		assertEquals(7, TetrisScreen.sfxMode);
		assertEquals(1, TetrisScreen.launchCount);
		assertTrue(SoundManager.isMuted());
	}

	@Test
	public void resetClearsOnlyTheCurrentModesScores() {
		TetrisScreen.lines = 5;
		TetrisScreen.bestLevel = 6;
		TetrisScreen.bestTime = 7;
		TetrisScreen.bestScore = 8;
		TetrisScreen.gameMode = 1;
		bluelava.settings.resetState();
		assertEquals(5, TetrisScreen.lines);
		assertEquals(0, TetrisScreen.bestLevel);
		assertEquals(8, TetrisScreen.bestScore);

		TetrisScreen.gameMode = 2;
		bluelava.settings.resetState();
		assertEquals(0, TetrisScreen.bestTime);
		assertEquals(9999, TetrisScreen.bestScore);

		TetrisScreen.gameMode = 0;
		bluelava.settings.resetState();
		assertEquals(0, TetrisScreen.lines);
	}
}
