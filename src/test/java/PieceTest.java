import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PieceTest {
	/**
	 * The order follows the colours: shape s has color s + 1.
	 */
	private static final Piece[] SHAPES = { new JPiece(), new LPiece(), new SPiece(), new ZPiece(),
			new IPiece(), new OPiece(), new TPiece() };

	@Test
	public void eachShapeStopsAtBothWallsAndTheFloorInEachRotation() {
		Board board = new Board();
		for (int s = 0; s < SHAPES.length; s++) {
			Piece piece = SHAPES[s];
			assertEquals(s + 1, piece.color);
			// rotations is the highest rotation index, so the bound is inclusive. O has 0, one
			// rotation.
			for (int r = 0; r <= piece.rotations; r++) {
				int minX = 9, maxX = -9, maxY = -9;
				for (int i = 0; i < 4; i++) {
					minX = Math.min(minX, piece.cellX[r][i]);
					maxX = Math.max(maxX, piece.cellX[r][i]);
					maxY = Math.max(maxY, piece.cellY[r][i]);
				}
				String at = piece.getClass().getName() + " rotation " + r;
				// The board is 10 columns (0 to 9) by 30 rows (0 to 29). With minX -1, posX 1 fits
				// and posX 0 does not.
				assertTrue(at, piece.canMove(board, -minX, 15, r));
				assertFalse(at, piece.canMove(board, -minX - 1, 15, r));
				assertTrue(at, piece.canMove(board, 9 - maxX, 15, r));
				assertFalse(at, piece.canMove(board, 10 - maxX, 15, r));
				assertTrue(at, piece.canMove(board, 4, 29 - maxY, r));
				assertFalse(at, piece.canMove(board, 4, 30 - maxY, r));
				// canDrop tests one row lower: from 28 - maxY the lowest cell reaches row 29, but
				// from 29 - maxY it would reach row 30.
				assertTrue(at, piece.canDrop(board, 4, 28 - maxY, r));
				assertFalse(at, piece.canDrop(board, 4, 29 - maxY, r));
			}
		}
		assertEquals(0, new OPiece().rotations);
	}

	@Test
	public void aPieceRestingOnAnotherCannotDropOrMoveIntoIt() {
		Board board = new Board();
		board.getRow(20).setCell(4, (byte) 1, (byte) 0);
		for (int s = 0; s < SHAPES.length; s++) {
			ActivePiece piece = new ActivePiece(SHAPES[s], board);
			// The first cell of rotation 0 is put over the block at column 4, row 20.
			piece.posX = 4 - SHAPES[s].cellX[0][0];
			assertTrue(piece.canDrop());
			piece.updateGhost();
			piece.posY = piece.ghostY;
			assertFalse(SHAPES[s].getClass().getName(), piece.canDrop());
			assertFalse(piece.canPlace(0, 1, -1));
		}
	}

	@Test
	public void turningAtAWallKicksThePieceAlongTheSrsTables() {
		// J at column 0 can turn from rotation 1 to 2 only by moving one column right. posY stays
		// at 10.
		Board board = new Board();
		ActivePiece j = new ActivePiece(new JPiece(), board);
		j.rotation = 1;
		j.posX = 0;
		assertTrue(j.rotateClockwise());
		assertEquals(2, j.rotation);
		assertEquals(1, j.posX);
		assertEquals(10, j.posY);

		ActivePiece i = new ActivePiece(new IPiece(), board);
		i.rotation = 1;
		i.posX = 9;
		i.posY = 15;
		assertTrue(i.rotateClockwise());
		assertEquals(2, i.rotation);
		assertEquals(8, i.posX);
		assertEquals(16, i.posY);

		ActivePiece o = new ActivePiece(new OPiece(), board);
		// O has one rotation: turning succeeds and changes nothing.
		assertTrue(o.rotateCounterClockwise());
		assertEquals(0, o.rotation);
		assertEquals(4, o.posX);

		// filled all round the piece: no kick fits and nothing changes
		for (int row = 0; row < 30; row++) {
			for (int col = 0; col < 10; col++) {
				// The gaps are the T's own cells at spawn: row 10, columns 3 to 5, and row 9,
				// column 4.
				if (!(row == 10 && col >= 3 && col <= 5) && !(row == 9 && col == 4)) {
					board.getRow(row).setCell(col, (byte) 1, (byte) 0);
				}
			}
		}
		ActivePiece t = new ActivePiece(new TPiece(), board);
		assertFalse(t.rotateClockwise());
		assertEquals(0, t.rotation);
		assertEquals(4, t.posX);
	}

	@Test
	public void lockingWritesColourAndEdgesAndTellsALockOut() {
		// lock stores the colour as the cell type and, in the value, bits for neighbours of the
		// same piece: 1 left, 2 below, 4 right, 8 above. The T's centre has left, right and above:
		// 1|4|8 = 13.
		Board board = new Board();
		Piece t = new TPiece();
		assertFalse(t.lock(board, 4, 29, 0));
		assertEquals(7, board.getRow(29).getCellType(3));
		assertEquals(4, board.getRow(29).getCellValue(3));
		assertEquals(1 | 4 | 8, board.getRow(29).getCellValue(4));
		assertEquals(1, board.getRow(29).getCellValue(5));
		assertEquals(2, board.getRow(28).getCellValue(4));

		Piece i = new IPiece();
		assertFalse(i.lock(board, 0, 11, 1));
		assertEquals(2 | 8, board.getRow(11).getCellValue(0));
		// This placement puts a cell in row 9, and lock returns true for it.
		assertTrue(i.lock(board, 9, 11, 3));
		assertTrue(board.isCellFilled(9, 9));
	}
}
