/**
 * A straight four-cell piece whose constructor lays blocks at offsets -1, 0, 1 and 2 on one row,
 * with four rotation indexes 0 to 3 (rotations holds the highest index, since the rotate methods
 * wrap past it). For each rotation, canMove checks column and row limits, then the board cells the
 * piece would cover. Flat rotations test a four-bit mask 15 << (x-1) or 15 << (x-2) on row y
 * through hasAnyCell; for x=4 in rotation 0 that is 15<<3, bits 3 to 6. Upright rotations test
 * column x over rows y-1..y+2 or y-2..y+1. canDrop tests only the cells just below the lowest
 * blocks, and the row limits 29, 27 and 28 keep the bottom cell at row 29 or above. The offset
 * getters scale the half-tile tables by tileSize/2.
 */
public final class IPiece extends Piece {
	public static int[] offsetsX = { -2, -1, 0, -1 };
	public static int[] offsetsY = { -1, -2, 0, 0 };

	public IPiece() {
		blocks[0].set(0, 0);
		blocks[1].set(1, 0);
		blocks[2].set(2, 0);
		blocks[3].set(-1, 0);
		color = 5;
		rotations = 3;
		initVertical();
		reset();
	}

	public final boolean canMove(Board board, int x, int y, int rotation) {
		switch (rotation) {
		case 0:
			if (x < 1) {
				return false;
			}
			if (x > 7) {
				return false;
			}
			if (y > 29) {
				return false;
			}
			if (board.hasAnyCell(15 << x - 1, y)) {
				return false;
			}
			break;

		case 1:
			if (x < 0) {
				return false;
			}
			if (x > 9) {
				return false;
			}
			if (y > 27) {
				return false;
			}
			if (board.isCellFilled(x, y - 1)) {
				return false;
			}
			if (board.isCellFilled(x, y)) {
				return false;
			}
			if (board.isCellFilled(x, y + 1)) {
				return false;
			}
			if (board.isCellFilled(x, y + 2)) {
				return false;
			}
			break;

		case 2:
			if (x < 2) {
				return false;
			}
			if (x > 8) {
				return false;
			}
			if (y > 29) {
				return false;
			}
			if (board.hasAnyCell(15 << x - 2, y)) {
				return false;
			}
			break;

		case 3:
			if (x < 0) {
				return false;
			}
			if (x > 9) {
				return false;
			}
			if (y > 28) {
				return false;
			}
			if (board.isCellFilled(x, y - 2)) {
				return false;
			}
			if (board.isCellFilled(x, y - 1)) {
				return false;
			}
			if (board.isCellFilled(x, y)) {
				return false;
			}
			if (board.isCellFilled(x, y + 1)) {
				return false;
			}
			break;
		}
		return true;
	}

	public final boolean canDrop(Board board, int x, int y, int rotation) {
		switch (rotation) {
		case 0:
			if (y >= 29) {
				return false;
			}
			if (board.hasAnyCell(15 << x - 1, y + 1)) {
				return false;
			}
			break;

		case 1:
			if (y >= 27) {
				return false;
			}
			if (board.isCellFilled(x, y + 3)) {
				return false;
			}
			break;

		case 2:
			if (y >= 29) {
				return false;
			}
			if (board.hasAnyCell(15 << x - 2, y + 1)) {
				return false;
			}
			break;

		case 3:
			if (y >= 28) {
				return false;
			}
			if (board.isCellFilled(x, y + 2)) {
				return false;
			}
			break;
		}
		return true;
	}

	public final int getOffsetX(int rotation) {
		return offsetsX[rotation] * BoardRenderer.tileSize / 2;
	}

	public final int getOffsetY(int rotation) {
		return offsetsY[rotation] * BoardRenderer.tileSize / 2;
	}
}
