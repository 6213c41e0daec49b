/*
 * Keeps a 30-row by 10-column grid of cells and draws it. Each Row stores a type and a value byte
 * per cell plus a bit mask of filled cells; paint shows only rows 10 to 29, tinting full rows grey
 * while flashLevel is positive. clearFullRows removes full rows by shifting the rows above down,
 * and the mutators set needsRedraw, which paint clears.
 */
import javax.microedition.lcdui.Graphics;

final public class Board {

    public Row[] rows;
    public int flashLevel;
    public boolean paused = false;
    public boolean needsRedraw;

    public Board() {
        flashLevel = 0;
        rows = new Row[30];
        for (int i = 0; i < 30; i++) {
            rows[i] = new Row();
        }
        markDirty();
    }

    /**
     * y is the top of row 10; each row advances y by cellSize.
     */
    public final void paint(Graphics g, int x, int y, int cellSize) {
        if (!paused) {

            // Only rows 10 to 29 are visible.
            for (int row = 10; row < 30; row++) {

                Row cr = getRow(row);
                // flashLevel is used for all three RGB components, so it should stay within 0 to
                // 255; at 0 full rows draw their tiles normally.
                if (cr.isFull() && flashLevel > 0) {
                    g.setColor(flashLevel, flashLevel, flashLevel);
                    g.fillRect(x, y, 10 * cellSize, cellSize);
                } else {
                    byte cl;
                    int wx = x;

                    for (int col = 0; col < 10; col++) {
                        if ((cl = cr.getCellType(col)) > 0) {
                            // Type 0 means empty, so types start at 1 and index tileImages from 0;
                            // the value picks the image within that type.
                            g.drawImage(BoardRenderer.tileImages[cl - 1][cr.getCellValue(col)], wx, y, Graphics.LEFT | Graphics.TOP);
                        }
                        wx += cellSize;
                    }
                }
                y += cellSize;
            }
        }
        // Runs even when paused, so a paused board reports clean without drawing anything.
        clearDirty();
    }


    /**
     * Each row above from moves down one, overwriting row from; for from 5, rows 4 to 0 become
     * rows 5 to 1 and row 0 is emptied.
     */
    public final void shiftRows(int from) {
        for (int row = from; row > 0; row--) {
            rows[row].copyFrom(rows[row - 1]);
        }


        rows[0].reset();

        // Clearing these value bits changes which tile image the shifted row and the one below it
        // draw; row 29 has no row below, hence the guard.
        rows[from].clearMask((byte) 2);

        if (from < 29) {
            rows[from + 1].clearMask((byte) 8);
        }

        markDirty();
    }

    public final int countFullRows() {
        int count = 0;
        for (int r = 0; r < 30; r++) {
            Row cr = getRow(r);
            if (cr.isFull()) {
                count++;
            }
        }

        return count;
    }

    /**
     * Scanning downward stays correct after a shift: row r then holds the former row r-1, already
     * checked and not full, so no full row is missed. Returns how many rows were removed.
     */
    public final int clearFullRows() {
        int count = 0;
        for (int r = 0; r < 30; r++) {
            Row cr = getRow(r);


            if (cr.isFull()) {
                shiftRows(r);
                count++;
            }
        }
        return count;
    }

    public final boolean isCellFilled(int x, int y) {
        // Negative y lies above the grid and reads as empty; y of 30 or more throws.
        if (y < 0) {
            return false;
        }
        Row cr = getRow(y);
        return cr.isSet(x);
    }

    /**
     * True when any bit of mask is set in row y's flags, for example mask 3 tests columns 0 and 1.
     */
    public final boolean hasAnyCell(int mask, int y) {
        if (y < 0) {
            return false;
        }
        Row cr = getRow(y);
        return cr.hasMask(mask);
    }

    public final Row getRow(int index) {
        return rows[index];
    }


    public final void setFlashLevel(int lv) {
        flashLevel = lv;
        markDirty();
    }

    public final void markDirty() {
        needsRedraw = true;
    }

    public final void clearDirty() {
        needsRedraw = false;
    }

    public final void setPaused(boolean p) {
        paused = p;
        markDirty();
    }


    final static public class Row {
        public byte[] cellTypes;
        public byte[] cellValues;


        // One bit per filled cell.
        public short flags;

        Row() {
            cellTypes = new byte[10];
            cellValues = new byte[10];

            reset();
        }

        /**
         * 1023 has the low ten bits set, one per column.
         */
        public final boolean isFull() {
            if (flags == 1023) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Only sets bits; within Row nothing clears a single cell, only reset clears them all.
         */
        public final void setCell(int index, byte type, byte value) {
            cellTypes[index] = type;
            cellValues[index] = value;
            flags |= (1 << index);
        }


        public final boolean isSet(int index) {
            if ((flags & (1 << index)) != 0) {
                return true;
            } else {
                return false;
            }
        }


        public final boolean hasMask(int mask) {
            if ((flags & mask) != 0) {
                return true;
            } else {
                return false;
            }
        }

        public final byte getCellType(int index) {
            return cellTypes[index];
        }

        public final byte getCellValue(int index) {
            return cellValues[index];
        }

        /**
         * Removes the mask bits from every value byte; types and flags are untouched.
         */
        public final void clearMask(byte mask) {
            byte bits = (byte) ~mask;

            for (int i = 0; i < 10; i++) {
                cellValues[i] &= bits;
            }
        }

        public final void reset() {
            flags = 0;

            for (int i = 0; i < 10; i++) {
                cellTypes[i] = (byte) 0;
                cellValues[i] = (byte) 0;
            }
        }

        /**
         * Copies element by element so rows never share arrays.
         */
        public final void copyFrom(Row other) {
            flags = other.flags;

            for (int k = 0; k < 10; k++) {
                cellTypes[k] = other.cellTypes[k];
                cellValues[k] = other.cellValues[k];
            }
        }
    }
}
