/**
 * Defines one four-block piece and its collision rules for four rotations. Blocks are set relative
 * to a pivot at (0,0), and then Piece's initShape and reset run. canMove tests whether the piece
 * fits at a column, row and rotation, using bounds checks plus single-cell and row-mask queries on
 * Board. canDrop tests only the cells one row below the piece's lowest cells. getOffsetX and
 * getOffsetY turn the offset tables into pixels in half-tile units.
 */
public final class JPiece extends Piece
{

	public static int[] xOffsets = { -1, -2, -1, 0};
	public static int[] yOffsets = { 0, 0, -2, -1 };


	public JPiece()
	{
		blocks[0].set(0, 0);
		blocks[1].set(-1, 0);
		blocks[2].set(1, 0);
		blocks[3].set(-1, -1);

		color = 1;
		rotations = 3;

		initShape();
		reset();
	}

	public final boolean canMove(Board board, int destCol, int destRow, int rotation)
	{
		switch (rotation)
		{
			case 0: // flat
				if (destCol < 1)
					return false;
				if (destCol > 8)
					return false;
				if (destRow > 29)
					return false;
				if (board.isCellFilled(destCol - 1, destRow - 1))
					return false;
				// Shift binds more loosely than minus, so this is 7 << (destCol - 1). For destCol
				// 4 that is 56: bits 3, 4 and 5, which are columns destCol-1 to destCol+1.
				if (board.hasAnyCell(7 << destCol - 1, destRow))
					return false;
				break;

			case 1: // left
				if (destCol < 0)
					return false;
				if (destCol > 8)
					return false;
				if (destRow > 28)
					return false;
				// 3 << destCol covers columns destCol and destCol+1 in a single row query, so this
				// rotation needs destCol of at least 0 and at most 8.
				if (board.hasAnyCell(3 << destCol, destRow - 1))
					return false; // top.
				if (board.isCellFilled(destCol, destRow))
					return false; // center.
				if (board.isCellFilled(destCol, destRow + 1))
					return false; // bottom.
				break;

			case 2: // inverted
				if (destCol < 1)
					return false;
				if (destCol > 8)
					return false;
				if (destRow > 28)
					return false;
				if (board.hasAnyCell(7 << destCol - 1, destRow))
					return false;
				if (board.isCellFilled(destCol + 1, destRow + 1))
					return false;
				break;

			case 3: // right
				if (destCol < 1)
					return false;
				// This rotation allows destCol up to 9, one more than the others, because its
				// cells span only columns destCol-1 and destCol.
				if (destCol > 9)
					return false;
				if (destRow > 28)
					return false;
				if (board.isCellFilled(destCol, destRow - 1))
					return false; // top.
				if (board.isCellFilled(destCol, destRow))
					return false; // center.
				if (board.hasAnyCell(3 << destCol - 1, destRow + 1))
					return false; // bottom.
				break;
		}
		return true;
	}

	public final boolean canDrop(Board board, int destCol, int destRow, int rotation)
	{
		switch (rotation)
		{
			case 0: // flat
				// Row 29 is the lowest row the flat piece may occupy. The other rotations stop at
				// 28 because they reach one row below the pivot.
				if (destRow >= 29)
					return false;
				if (board.hasAnyCell(7 << destCol - 1, destRow + 1))
					return false; // bottom.
				break;

			case 1: // left
				if (destRow >= 28)
					return false;
				if (board.isCellFilled(destCol + 1, destRow))
					return false; // top.
				if (board.isCellFilled(destCol, destRow + 2))
					return false; // bottom.
				break;

			case 2: // inverted
				if (destRow >= 28)
					return false;
				if (board.hasAnyCell(7 << destCol - 1, destRow + 1))
					return false; // bottom.
				if (board.isCellFilled(destCol + 1, destRow + 2))
					return false;
				break;

			case 3: // right
				if (destRow >= 28)
					return false;
				if (board.hasAnyCell(3 << destCol - 1, destRow + 2))
					return false; // bottom.
				break;
		}
		return true;
	}

	public final int getOffsetX(int cell)
	{
		// The product is taken before dividing, so with a tileSize of 7 an offset of -1 gives -7 /
		// 2 = -3, since Java integer division truncates toward zero.
		return xOffsets[cell] * BoardRenderer.tileSize / 2;
	}

	public final int getOffsetY(int cell)
	{
		return yOffsets[cell] * BoardRenderer.tileSize / 2;
	}
}
