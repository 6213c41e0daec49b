import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A tetromino shape: its four cells, colour, rotations and SRS wall kicks.
 * Rotation r is the blocks turned clockwise r times, (dx, dy) -> (-dy, dx).
 */
public abstract class Piece {

	/// One cell of the shape, relative to the piece's position.
	public static final class Block {
		public int x;
		public int y;

		public final void set(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * These are the rotation 0 cells. y grows downward, so -1 is the row above. Subclasses set
	 * them and then call reset.
	 */
	public Block[] blocks = { new Block(), new Block(), new Block(), new Block() };

	// Tile colour 1..7
	public int color;

	// Highest rotation index
	public int rotations;

	// Per rotation: the five kick tests as x, y pairs
	public int[][] offsets;

	// Per rotation and cell: position and edge mask (1 left, 2 below, 4 right, 8 above)
	public int[][] cellX = new int[4][4];
	public int[][] cellY = new int[4][4];
	public byte[][] cellMask = new byte[4][4];

	public abstract boolean canMove(Board board, int x, int y, int rotation);

	public abstract boolean canDrop(Board board, int x, int y, int rotation);

	public abstract int getOffsetX(int rotation);

	public abstract int getOffsetY(int rotation);

	/// SRS kicks of J, L, S, T and Z.
	public final void initShape() {
		offsets = new int[][] { { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
				{ 0, 0, 1, 0, 1, 1, 0, -2, 1, -2 },
				{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
				{ 0, 0, -1, 0, -1, 1, 0, -2, -1, -2 } };
	}

	/// SRS kicks of I.
	public final void initVertical() {
		offsets = new int[][] { { 0, 0, -1, 0, 2, 0, -1, 0, 2, 0 },
				{ -1, 0, 0, 0, 0, 0, 0, -1, 0, 2 },
				{ -1, -1, 1, -1, -2, -1, 1, 0, -2, 0 },
				{ 0, -1, 0, -1, 0, -1, 0, 1, 0, -2 } };
	}

	/// O never turns.
	public final void initFixed() {
		offsets = new int[4][10];
	}

	/// Works out each rotation's cells and their edge masks.
	public final void reset() {
		// Example: cell (1, -1) becomes (1, 1) at r = 1 and (-1, 1) at r = 2.
		for (int r = 0; r < 4; r++) {
			for (int i = 0; i < 4; i++) {
				int x = blocks[i].x;
				int y = blocks[i].y;
				for (int k = 0; k < r; k++) {
					int t = x;
					x = -y;
					y = t;
				}
				cellX[r][i] = x;
				cellY[r][i] = y;
			}
			for (int i = 0; i < 4; i++) {
				int mask = 0;
				for (int j = 0; j < 4; j++) {
					int dx = cellX[r][j] - cellX[r][i];
					int dy = cellY[r][j] - cellY[r][i];
					// The bits mark neighbours within the same piece. A T's centre at rotation 0
					// has neighbours left, right and above, so its mask is 1|4|8 = 13.
					if (dy == 0 && dx == -1)
						mask |= 1;
					if (dx == 0 && dy == 1)
						mask |= 2;
					if (dy == 0 && dx == 1)
						mask |= 4;
					if (dx == 0 && dy == -1)
						mask |= 8;
				}
				cellMask[r][i] = (byte) mask;
			}
		}
	}

	public final int offsetX(int test, int rotation) {
		// Tests 0..4 are stored as x, y pairs, so test t uses indexes 2t and 2t+1.
		return offsets[rotation][test * 2];
	}

	public final int offsetY(int test, int rotation) {
		return offsets[rotation][test * 2 + 1];
	}

	public final void drawPiece(Graphics g, int color, int x, int y, int rotation) {
		// Colour 1..7 picks tileImages[0..6].
		drawCells(g, BoardRenderer.tileImages[color - 1], x, y, rotation);
	}

	public final void drawGhost(Graphics g, int x, int y, int rotation) {
		drawCells(g, BoardRenderer.blockImages, x, y, rotation);
	}

	/// Draws each cell with the tile of its edge mask.
	private void drawCells(Graphics g, Image[] tiles, int x, int y, int rotation) {
		for (int i = 0; i < 4; i++) {
			// The edge mask (0..15) picks the tile image, so each tiles array needs 16 entries.
			g.drawImage(tiles[cellMask[rotation][i]], x + cellX[rotation][i] * BoardRenderer.tileSize,
					y + cellY[rotation][i] * BoardRenderer.tileSize, Graphics.LEFT | Graphics.TOP);
		}
	}

	/// Locks the piece into the board; true when a cell is above the visible rows.
	public final boolean lock(Board board, int x, int y, int rotation) {
		boolean lockedOut = false;
		// All four cells are written even after a lock-out is found.
		for (int i = 0; i < 4; i++) {
			int row = y + cellY[rotation][i];
			board.getRow(row).setCell(x + cellX[rotation][i], (byte) color, cellMask[rotation][i]);
			if (row < 10)
				lockedOut = true;
		}
		return lockedOut;
	}
}
