import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BoardTest {

	/**
	 * except is the column left empty, and -1 leaves no column empty.
	 */
	private static void fill(Board.Row row, int except, byte mask) {
		for (int col = 0; col < 10; col++) {
			if (col != except) {
				row.setCell(col, (byte) 3, mask);
			}
		}
	}

	@Test
	public void onlyRowsWithAllTenCellsAreFull() {
		Board board = new Board();
		fill(board.getRow(29), 4, (byte) 0);
		fill(board.getRow(28), -1, (byte) 0);
		assertFalse(board.getRow(29).isFull());
		assertTrue(board.getRow(28).isFull());
		assertEquals(1, board.countFullRows());
		assertTrue(board.isCellFilled(3, 29));
		assertFalse(board.isCellFilled(4, 29));
		// Row -1 is outside the board and reads as empty.
		assertFalse(board.isCellFilled(4, -1));
		// The mask covers columns 3 to 5. This is true because of columns 3 and 5, even though
		// column 4 is empty.
		assertTrue(board.hasAnyCell(7 << 3, 29));
		assertFalse(board.hasAnyCell(1 << 4, 29));
	}

	@Test
	public void clearingShiftsTheRowsAboveDownAndCutsTheEdgesToTheClearedRow() {
		Board board = new Board();
		board.getRow(26).setCell(0, (byte) 5, (byte) 2);
		board.getRow(27).setCell(0, (byte) 5, (byte) (8 | 2 | 4));
		fill(board.getRow(28), -1, (byte) (8 | 2));
		board.getRow(29).setCell(0, (byte) 5, (byte) (8 | 4));

		assertEquals(1, board.clearFullRows());
		assertEquals(0, board.countFullRows());
		// the row that stood above the cleared one lost its neighbour below
		assertEquals(5, board.getRow(28).getCellType(0));
		// Clearing drops the below bit (2), so 8|2|4 becomes 8|4 = 12.
		assertEquals(8 | 4, board.getRow(28).getCellValue(0));
		assertFalse(board.isCellFilled(1, 28));
		// the row below lost its neighbour above
		assertEquals(4, board.getRow(29).getCellValue(0));
		// everything above moved down one row
		assertEquals(2, board.getRow(27).getCellValue(0));
		assertFalse(board.isCellFilled(0, 26));
		assertTrue(board.needsRedraw);
	}
}
