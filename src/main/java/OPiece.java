/**
 * Defines the two-by-two piece. Its shape is the same in every rotation, so canMove and canDrop
 * ignore the rotation argument. They test two-column masks on the pivot row and the row above, or
 * on the row below.
 */
public final class OPiece extends Piece
{
	
	public static int[] xOffsets = { -2, -2, -2, -2 };
	public static int[] yOffsets = { 0, 0, 0, 0 };


	public OPiece()
	{
		blocks[0].set(0, 0);
		blocks[1].set(1, 0);
		blocks[2].set(0, -1);
		blocks[3].set(1, -1);

		color = 6;
		rotations = 0;

		initFixed();
		reset();
	}

	public final boolean canMove(Board board, int destCol, int destRow, int rotation)
	{
		if (destCol < 0)
			return false;
		if (destCol > 8)
			return false;
		if (destRow > 29)
			return false;
		// 3 << destCol covers columns destCol and destCol+1, so capping destCol at 8 keeps the
		// right column at 9 or less.
		if (board.hasAnyCell(3 << destCol, destRow - 1))
			return false;
		if (board.hasAnyCell(3 << destCol, destRow))
			return false;
		return true;
	}

	public final boolean canDrop(Board board, int destCol, int destRow, int rotation)
	{
		if (destRow >= 29)
			return false;
		if (board.hasAnyCell(3 << destCol, destRow + 1))
			return false;
		return true;
	}

	public final int getOffsetX(int cell)
	{
		// All four offsets are -2, so every block shifts left by exactly one full tile.
		return xOffsets[cell] * BoardRenderer.tileSize / 2;
	}

	public final int getOffsetY(int cell)
	{
		return yOffsets[cell] * BoardRenderer.tileSize / 2;
	}
}
