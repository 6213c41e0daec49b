import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A game in marathon mode: pieces fall and lock, a row is cleared and scored, the game ends with the record. */
public class MarathonTest {

	@Test
	public void piecesFallLockClearAndTheGameEndsOnTheRecordsScreen() throws Exception {
		Phone.startToMenu();
		assertEquals(0, TetrisScreen.gameMode);
		Phone.press(Phone.FIRE);
		assertTrue(bluelava.isCurrent("tetris"));

		// S and Z are skipped so that dropIntoRow makes exactly one full row.
		GameThread game = Phone.awaitFlatPiece();
		ActivePiece piece = game.currentPiece;
		int startY = piece.posY;
		// Waiting for the piece to fall first shows that gravity runs before the hard drop.
		Phone.await("the piece to fall", () -> piece.posY > startY);
		Phone.dropIntoRow(game);
		Phone.await("the row to clear", () -> game.scoreboard.linesCleared == 1);
		Phone.await("the next piece", () -> game.state == game.fallState);
		// After the clear no full row is left behind.
		assertEquals(0, game.board.countFullRows());
		assertTrue(game.scoreboard.score > 100);

		// hard drops stack the pieces up to the top
		Phone.await("the stack to reach the top", () -> {
			// UP hard-drops. It is pressed only while a piece is falling, so no key lands between
			// pieces.
			if (game.state == game.fallState) {
				Phone.press(Phone.UP);
			}
			return bluelava.isCurrent("records");
		});
		GameOverScreen results = (GameOverScreen) bluelava.screens.get("records");
		assertTrue(results.fromRecord);
		assertEquals(TextResources.helpText[TextResources.NEW_RECORD], results.message);
		assertEquals(game.scoreboard.score, results.score);
		assertEquals(results.score, TetrisScreen.marathonScore);
		Phone.press(Phone.FIRE);
		assertTrue(bluelava.isCurrent("mainmenu"));
	}
}
