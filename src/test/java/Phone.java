import java.io.File;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the real MIDlet (bluelava) in MicroEmulator's Headless launcher on the
 * project's 240x320 phone and presses its keys the way the phone does, through the display.
 */
public final class Phone {
	/**
	 * Key codes as the device sends them through the display.
	 */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
	public static final int SOFT_LEFT = -21, SOFT_RIGHT = -22;

	/**
	 * Several test classes call start, but the record stores are wiped only once per JVM.
	 */
	private static boolean wiped;

	public interface Condition {
		boolean holds() throws Exception;
	}

	/** Starts the game; the first start in a test JVM begins with empty record stores. */
	public static void start() throws Exception {
		if (!wiped) {
			// With "--rms file" the record stores live in this folder. Deleting it means the first
			// start finds no saved prefs, scores or disclaimer flag.
			delete(new File(System.getProperty("user.home"), ".microemulator"));
			wiped = true;
		}
		// The system class loader lets the tests and the MIDlet share classes, so the statics the
		// tests read and set are the game's own.
		Headless.main(new String[] { "--usesystemclassloader", "--device", "tetris/device.xml",
				"--propertiesjad", "target/classes/META-INF/MANIFEST.MF", "--rms", "file", "bluelava" });
		// Returns only once a screen is shown and the game takes input.
		await("the first screen", () -> bluelava.currentScreen() != null && bluelava.inputEnabled);
	}

	/** Starts the game and goes through the disclaimer, logo and legal pages to the main menu. */
	public static void startToMenu() throws Exception {
		start();
		// The disclaimer is shown only until it has been accepted.
		if (bluelava.isCurrent("disclaimer")) {
			press(SOFT_LEFT);
		}
		await("the legal pages", () -> bluelava.isCurrent("ttclegal"));
		press(FIRE);
		await("the main menu", () -> bluelava.isCurrent("mainmenu"));
	}

	public static void press(int keyCode) throws Exception {
		await("input", () -> bluelava.inputEnabled);
		DisplayAccess display = MIDletBridge.getMIDletAccess(bluelava.instance).getDisplayAccess();
		display.keyPressed(keyCode);
		display.keyReleased(keyCode);
		// The pause gives the game time to act on a key before the next key or assert.
		Thread.sleep(150);
	}

	/** Presses the keys in turn. */
	public static void press(int[] keyCodes) throws Exception {
		for (int i = 0; i < keyCodes.length; i++) {
			press(keyCodes[i]);
		}
	}

	public static void await(String what, Condition condition) throws Exception {
		// Gives up after 30 seconds and checks every 50 ms.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}

	/** Waits for a falling piece that fills whole rows from below (not S or Z). */
	public static GameThread awaitFlatPiece() throws Exception {
		final GameThread game = tetris().gameLoop;
		while (true) {
			await("a falling piece", () -> game.state == game.fallState && game.currentPiece != null);
			Piece shape = game.currentPiece.shape;
			// S and Z have no flat bottom, so they are hard-dropped until another shape comes.
			if (!(shape instanceof ZPiece) && !(shape instanceof SPiece)) {
				return game;
			}
			final ActivePiece dropped = game.currentPiece;
			press(UP);
			// Comparing with the dropped piece keeps the wait from ending on that same piece.
			await("the next piece", () -> game.currentPiece != dropped && game.currentPiece != null);
		}
	}

	/**
	 * Fills the row where the falling piece's lowest cells will land, all but those cells, and
	 * hard-drops the piece into it: one full row.
	 */
	public static void dropIntoRow(GameThread game) throws Exception {
		ActivePiece piece = game.currentPiece;
		// -9 starts the search below any cell offset.
		int lowest = -9;
		for (int i = 0; i < 4; i++) {
			lowest = Math.max(lowest, piece.shape.cellY[piece.rotation][i]);
		}
		// ghostY plus the lowest offset is the board row the piece's lowest cells will land on.
		Board.Row row = game.board.getRow(piece.ghostY + lowest);
		for (int col = 0; col < 10; col++) {
			boolean pieceCell = false;
			for (int i = 0; i < 4; i++) {
				// Columns the lowest cells will take stay empty, so the row is full only once the
				// piece locks.
				pieceCell |= piece.shape.cellY[piece.rotation][i] == lowest
						&& piece.posX + piece.shape.cellX[piece.rotation][i] == col;
			}
			if (!pieceCell) {
				row.setCell(col, (byte) 1, (byte) 0);
			}
		}
		press(UP);
	}

	/** The text a message box shows, its lines joined. */
	public static String shown(MessageBox box) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < box.lines.length; i++) {
			text.append(box.lines[i]);
		}
		return text.toString();
	}

	public static TetrisScreen tetris() {
		return (TetrisScreen) bluelava.screens.get("tetris");
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		// listFiles gives null for a plain file or a missing folder, which ends the recursion.
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		file.delete();
	}
}
