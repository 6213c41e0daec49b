import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/// Tracks the next 4 pieces for display preview. Draws pieces from a bag of
/// all 7 piece types without replacement, refilling the bag when it is empty.

public final class PieceQueue {

    /// Bag of piece types.
    static final class PieceBag {
        // Vector as draw pool.
        private java.util.Vector bag = new java.util.Vector(7);

        // All 7 piece prototypes.
        public Piece[] shapes = new Piece[7];

        /**
         * pick() returns these same instances, not copies, so every queued piece of one type is
         * the same object.
         */
        public final void init() {
            shapes[0] = new JPiece();
            shapes[1] = new TPiece();
            shapes[2] = new LPiece();
            shapes[3] = new SPiece();
            shapes[4] = new ZPiece();
            shapes[5] = new IPiece();
            shapes[6] = new OPiece();
        }

        /// Take a piece from the bag at a random position, refilling it when empty.
        public final Piece pick(int randomValue) {
            int availableCount = this.bag.size();
            if (availableCount == 0) {
                this.refillBag();
                availableCount = this.bag.size();
            }
            // nextInt() can be negative. Folding it keeps the remainder non-negative, e.g. -9 with
            // 7 left gives index 2.
            if (randomValue < 0)
                randomValue = -randomValue;
            int selectedIndex = randomValue % availableCount;

            Piece result = (Piece) this.bag.elementAt(selectedIndex);
            // Removing the piece means no type repeats until all 7 have been drawn, after which
            // the bag is refilled.
            this.bag.removeElementAt(selectedIndex);
            return result;
        }

        private void refillBag() {
            for (int i = 0; i < 7; i++) {
                this.bag.addElement(this.shapes[i]);
            }
        }
    }

    // RNG for piece generation.
    public Random random = new Random();

    // Piece bag
    public PieceBag pieceBag = new PieceBag();

    // Queue of pending pieces
    public Vector nextPieces = new Vector(4);

    // Whether queue needs redrawing.
    public boolean dirty;

    // Hide next-piece preview.
    public boolean hidden = false;

    // True until the preview slots are first filled.
    public boolean needsRefill;

    public PieceQueue() {
        markDirty();
        // drawQueue draws nothing until refill() has filled the four slots.
        needsRefill = true;
    }

    /// Fill 4 preview slots from bag.
    public final void refill() {
        // Appends to nextPieces without clearing it, so each call adds four more entries.
        this.pieceBag.init();
        for (int i = 0; i < 4; i++) {
            int randomValue = random.nextInt();
            this.nextPieces.addElement(this.pieceBag.pick(randomValue));
        }
        markDirty();
        needsRefill = false;
    }

    /// Render next-piece previews at given coordinates.
    public final void drawQueue(Graphics g, int x, int y, int lineSpacing) {
        // Dirty is cleared even when the preview is hidden or still empty.
        clearDirty();
        if (hidden || needsRefill)
            return;

        for (int i = 0; i < 4; i++) {
            Piece piece = (Piece) this.nextPieces.elementAt(i);
            // The ghost is drawn first so the solid piece paints over it.
            piece.drawGhost(g, x + piece.getOffsetX(0), y + piece.getOffsetY(0), 0);
            piece.drawPiece(g, piece.color, x + piece.getOffsetX(0), y + piece.getOffsetY(0), 0);
            y += lineSpacing;
        }
    }

    /// Pop the first queued piece and enqueue a fresh one.
    public final ActivePiece takeNext(Board board) {
        // Before refill() the vector is empty, and elementAt(0) throws
        // ArrayIndexOutOfBoundsException.
        Piece piece = (Piece) this.nextPieces.elementAt(0);
        this.nextPieces.removeElementAt(0);

        int randomValue = random.nextInt();
        // One piece out and one in keeps the queue length constant.
        this.nextPieces.addElement(this.pieceBag.pick(randomValue));
        markDirty();

        return new ActivePiece(piece, board);
    }

    public final void markDirty() {
        dirty = true;
    }

    public final void clearDirty() {
        dirty = false;
    }

    /// Toggle preview visibility.
    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
        markDirty();
    }
}
