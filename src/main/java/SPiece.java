public final class SPiece extends Piece {
	 public static int[] xOffsets = { -1, -2, -1, 0 };
	 public static int[] yOffsets = { 0, -1, -2, -1 };

	 /**
	  * Rotation 0 cells: the origin and the cell left of it, plus the origin's column and the one
	  * right of it, one row up.
	  */
	 public SPiece() {
	  super.blocks[0].set(0, 0);
	  super.blocks[1].set(0, -1);
	  super.blocks[2].set(-1, 0);
	  super.blocks[3].set(1, -1);
	  super.color = 3;
	  super.rotations = 3;
	  super.initShape();
	  super.reset();
	 }

  @Override
	 public final boolean canMove(Board board, int x, int y, int rotation) {
	  boolean canRotate = true;
	  switch (rotation) {
	  case 0:
	   // The bounds keep each cell in columns 0..9 and rows up to 29. 3 << x - 1 means 3 << (x -
	   // 1), covering columns x-1 and x.
	   if (x < 1 || x > 8 || y > 29) {
	    canRotate = false;
	    break;
	   }
	   if (board.hasAnyCell(3 << x, y - 1)
	     || board.hasAnyCell(3 << x - 1, y)) {
	    canRotate = false;
	   }
	   break;
	  case 1:
	   if (x < 0 || x > 8 || y > 28) {
	    canRotate = false;
	    break;
	   }
	   if (board.isCellFilled(x, y - 1) || board.hasAnyCell(3 << x, y)
	     || board.isCellFilled(x + 1, y + 1)) {
	    canRotate = false;
	   }
	   break;
	  case 2:
	   if (x < 1 || x > 8 || y > 28) {
	    canRotate = false;
	    break;
	   }
	   if (board.hasAnyCell(3 << x, y)
	     || board.hasAnyCell(3 << x - 1, y + 1)) {
	    canRotate = false;
	   }
	   break;
	  case 3:
	   if (x < 1 || x > 9 || y > 28) {
	    canRotate = false;
	    break;
	   }
	   if (board.isCellFilled(x - 1, y - 1)
	     || board.hasAnyCell(3 << x - 1, y)
	     || board.isCellFilled(x, y + 1)) {
	    canRotate = false;
	   }
	   break;
	  }
	  return canRotate;
	 }

  @Override
	 public final boolean canDrop(Board board, int x, int y, int rotation) {
	  switch (rotation) {
	  case 0:
	   if (y >= 29) {
	    return false;
	   }
	   // Checks the cell under each column's lowest cell. Column x+1 sits one row up, so its test
	   // is at row y.
	   if (board.isCellFilled(x + 1, y)
	     || board.hasAnyCell(3 << x - 1, y + 1)) {
	    return false;
	   }
	   break;
	  case 1:
	   if (y >= 28) {
	    return false;
	   }
	   if (board.isCellFilled(x, y + 1) || board.isCellFilled(x + 1, y + 2)) {
	    return false;
	   }
	   break;
	  case 2:
	   if (y >= 28) {
	    return false;
	   }
	   if (board.isCellFilled(x + 1, y + 1)
	     || board.hasAnyCell(3 << x - 1, y + 2)) {
	    return false;
	   }
	   break;
	  case 3:
	   if (y >= 28) {
	    return false;
	   }
	   if (board.isCellFilled(x - 1, y + 1)
	     || board.isCellFilled(x, y + 2)) {
	    return false;
	   }
	   break;
	  }
	  return true;
	 }

  @Override
	 public final int getOffsetX(int index) {
	  // Offsets are integer half tiles. With tileSize 11, index 1 gives -2 * 11 / 2 = -11.
	  return xOffsets[index] * BoardRenderer.tileSize / 2;
	 }

  @Override
	 public final int getOffsetY(int index) {
	  return yOffsets[index] * BoardRenderer.tileSize / 2;
	 }
}
