import javax.microedition.lcdui.Graphics;

/**
 * The currently active falling tetrimino piece.
 */
public final class ActivePiece {

  public Piece shape;       // Piece definition (rotations, offsets)
  public Board board;       // Reference to the game board
  public int posX;          // Column position (0-9)
  public int posY;          // Row position
  public int rotation;      // Current rotation index
  public int ghostY;        // Computed landing Y position

  public ActivePiece(Piece piece, Board board) {
    this.shape = piece;
    this.board = board;
    // Spawn in column 4 at row 10, the first row drawn at boardY.
    posX = 4;
    posY = 10;
    rotation = 0;
    updateGhost();
  }

  /**
   * Draw the piece (and ghost preview if enabled) on screen.
   */
  public final void draw(Graphics g, int boardX, int boardY, int cellSize) {
    int px = boardX + posX * cellSize;
    // py backs off 10 rows, so posY 10 draws at boardY and rows 0 to 9 lie above the drawn board.
    int py = boardY - 10 * cellSize;

    if (TetrisScreen.showGhost) {
      // Draw ghost (shadow at landing position)
      shape.drawGhost(g, px, py + ghostY * cellSize, rotation);
    }

    // Draw actual piece
    shape.drawPiece(g, shape.color, px, py + posY * cellSize, rotation);
  }

  /**
   * Reset piece to spawn position.
   */
  public final void reset() {
    // Only the position resets; rotation and ghostY keep their values.
    posX = 4;
    posY = 10;
  }

  /**
   * Move left if possible. Returns true if moved.
   */
  public final boolean moveLeft() {
    if (canPlace(-1, 0, rotation)) {
      posX--;
      updateGhost();
      return true;
    }
    return false;
  }

  /**
   * Move right if possible. Returns true if moved.
   */
  public final boolean moveRight() {
    if (canPlace(1, 0, rotation)) {
      posX++;
      updateGhost();
      return true;
    }
    return false;
  }

  /**
   * Rotate clockwise. Returns true if successful.
   */
  public final boolean rotateClockwise() {
    // shape.rotations is the highest rotation index, not a count: IPiece's 3 gives rotations 0 to
    // 3.
    int newRot = rotation >= shape.rotations ? 0 : rotation + 1;
    return tryRotate(newRot);
  }

  /**
   * Rotate counter-clockwise. Returns true if successful.
   */
  public final boolean rotateCounterClockwise() {
    int newRot = rotation <= 0 ? shape.rotations : rotation - 1;
    return tryRotate(newRot);
  }

  /**
   * Try to rotate to newRotation, adjusting position if needed.
   */
  public final boolean tryRotate(int newRotation) {
    // Five offset candidates are tried in order and the first that fits is used; the shift is the
    // old rotation's i-th offset minus the new one's.
    for (int i = 0; i < 5; i++) {
      int dx = shape.offsetX(i, rotation) - shape.offsetX(i, newRotation);
      int dy = shape.offsetY(i, rotation) - shape.offsetY(i, newRotation);
      if (canPlace(dx, dy, newRotation)) {
        rotation = newRotation;
        posX += dx;
        posY += dy;
        updateGhost();
        return true;
      }
    }
    return false;
  }

  /**
   * One row down (gravity or soft drop). Adds point if isPlayerControlled.
   * Returns true if piece moved down, false if it landed.
   */
  public final boolean stepDown(Scoreboard score, boolean isPlayerControlled) {
    // Returns false when no move is possible and also after a move that leaves the piece resting,
    // so true means it can fall further. The ghost needs no update because falling does not change
    // the landing row.
    if (!shape.canDrop(board, posX, posY, rotation)) {
      return false;
    }
    posY++;
    if (isPlayerControlled) {
      score.addPoints(1);
    }
    if (!shape.canDrop(board, posX, posY, rotation)) {
      return false;
    }
    return true;
  }

  /**
   * Drop piece to its lowest valid position (hard drop).
   * Adds 2 points per row dropped.
   */
  public final void dropToBottom(Scoreboard score) {
    while (shape.canDrop(board, posX, posY, rotation)) {
      posY++;
      score.addPoints(2);
    }
  }

  /** Locks the piece into the board; true when a cell is above the visible rows. */
  public final boolean lock() {
    return shape.lock(board, posX, posY, rotation);
  }

  /** Check if the piece can move to offset (dx,dy) with given rotation. */
  public final boolean canPlace(int dx, int dy, int rot) {
    int x = posX + dx;
    int y = posY + dy;
    // A rotation of -1 stands for the current rotation.
    if (rot == -1) {
      rot = rotation;
    }
    return shape.canMove(board, x, y, rot);
  }

  /** Returns true if the piece can still move down from its current position. */
  public final boolean canDrop() {
    return shape.canDrop(board, posX, posY, rotation);
  }

  /** Recalculate ghost landing position. */
  public final void updateGhost() {
    ghostY = posY;
    while (shape.canDrop(board, posX, ghostY, rotation)) {
      ghostY++;
    }
  }
}
