/**
 * A four-cell piece: three blocks in a row at offsets -1, 0 and 1, plus one block above the
 * centre, with rotation indexes 0 to 3. canMove checks the column and row limits for the rotation,
 * then the board cells the piece would fill. Three-cell rows use the mask 7 << (x-1) through
 * hasAnyCell, two-cell rows use 3 << x or 3 << (x-1), and single cells use isCellFilled. canDrop
 * checks only the cells directly under each lowest block: row y+1 across the mask in rotations 0
 * and 2; in rotations 1 and 3, the side block's cell (x+1 or x-1, y+1) and (x, y+2). Row limits 29
 * or 28 keep the lowest cell at row 29 or above.
 */
public final class TPiece extends Piece {
	public static int[] offsetsX = { -1, -2, -1, 0 };
	public static int[] offsetsY = { 0, -1, -2, -1 };

	public TPiece() {
		blocks[0].set(0, 0);
		blocks[1].set(0, -1);
		blocks[2].set(-1, 0);
		blocks[3].set(1, 0);
		color = 7;
		rotations = 3;
		initShape();
		reset();
	}

	public final boolean canMove(Board board, int x, int y, int rotation) {
		switch (rotation) {
		case 0:
			if (x < 1) {
				return false;
			}
			if (x > 8) {
				return false;
			}
			if (y > 29) {
				return false;
			}
			if (board.isCellFilled(x, y - 1)) {
				return false;
			}
			if (board.hasAnyCell(7 << x - 1, y)) {
				return false;
			}
			break;

		case 1:
			if (x < 0) {
				return false;
			}
			if (x > 8) {
				return false;
			}
			if (y > 28) {
				return false;
			}
			if (board.isCellFilled(x, y - 1)) {
				return false;
			}
			if (board.hasAnyCell(3 << x, y)) {
				return false;
			}
			if (board.isCellFilled(x, y + 1)) {
				return false;
			}
			break;

		case 2:
			if (x < 1) {
				return false;
			}
			if (x > 8) {
				return false;
			}
			if (y > 28) {
				return false;
			}
			if (board.hasAnyCell(7 << x - 1, y)) {
				return false;
			}
			if (board.isCellFilled(x, y + 1)) {
				return false;
			}
			break;

		case 3:
			if (x < 1) {
				return false;
			}
			if (x > 9) {
				return false;
			}
			if (y > 28) {
				return false;
			}
			if (board.isCellFilled(x, y - 1)) {
				return false;
			}
			if (board.hasAnyCell(3 << x - 1, y)) {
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
			if (board.hasAnyCell(7 << x - 1, y + 1)) {
				return false;
			}
			break;

		case 1:
			if (y >= 28) {
				return false;
			}
			if (board.isCellFilled(x + 1, y + 1)) {
				return false;
			}
			if (board.isCellFilled(x, y + 2)) {
				return false;
			}
			break;

		case 2:
			if (y >= 28) {
				return false;
			}
			if (board.hasAnyCell(7 << x - 1, y + 1)) {
				return false;
			}
			if (board.isCellFilled(x, y + 2)) {
				return false;
			}
			break;

		case 3:
			if (y >= 28) {
				return false;
			}
			if (board.isCellFilled(x - 1, y + 1)) {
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
