/**
 * Collision rules for one four-cell piece in four rotations on a board of columns 0 to 9 and rows
 * up to 29: canMove tests a whole position and canDrop tests only the cells under it, both from
 * the pivot cell (col, row). Rotation 0 covers (col-1..col+1, row) and (col+1, row-1); 1 covers
 * column col from row-1 to row+1 plus (col+1, row+1); 2 covers (col-1..col+1, row) and (col-1,
 * row+1); 3 covers (col-1, row-1) and column col from row-1 to row+1. Other rotation values pass
 * unchecked.
 */
public final class LPiece extends Piece
{
    /**
     * Draw offsets per rotation in half tiles, turned into pixels by getOffsetX and getOffsetY.
     */
    public static int offsetsX[] = {
        -1, -2, -1, 0
    };
    public static int offsetsY[] = {
        0, -1, -2, -1
    };

    public LPiece()
    {
        // These block offsets match rotation 0 as tested in canMove.
        super.blocks[0].set(0, 0);
        super.blocks[1].set(1, 0);
        super.blocks[2].set(-1, 0);
        super.blocks[3].set(1, -1);
        super.color = 2;
        super.rotations = 3;
        initShape();
        reset();
    }

    public final boolean canMove(Board board, int col, int row, int rotation)
    {
        switch(rotation)
        {
        case 0: // '\0'
            if(col < 1)
                return false;
            if(col > 8)
                return false;
            if(row > 29)
                return false;
            if(board.isCellFilled(col + 1, row - 1))
                return false;
            // 7 << col - 1 parses as 7 << (col - 1): a mask with bits col-1, col and col+1, for
            // example bits 3 to 5 when col is 4.
            if(board.hasAnyCell(7 << col - 1, row))
                return false;
            break;

        case 1: // '\001'
            if(col < 0)
                return false;
            if(col > 8)
                return false;
            if(row > 28)
                return false;
            if(board.isCellFilled(col, row - 1))
                return false;
            if(board.isCellFilled(col, row))
                return false;
            if(board.hasAnyCell(3 << col, row + 1))
                return false;
            break;

        case 2: // '\002'
            if(col < 1)
                return false;
            if(col > 8)
                return false;
            if(row > 28)
                return false;
            if(board.hasAnyCell(7 << col - 1, row))
                return false;
            if(board.isCellFilled(col - 1, row + 1))
                return false;
            break;

        case 3: // '\003'
            if(col < 1)
                return false;
            if(col > 9)
                return false;
            if(row > 28)
                return false;
            if(board.hasAnyCell(3 << col - 1, row - 1))
                return false;
            if(board.isCellFilled(col, row))
                return false;
            if(board.isCellFilled(col, row + 1))
                return false;
            break;

        default:
            return true;
        }
        return true;
    }

    public final boolean canDrop(Board board, int col, int row, int rotation)
    {
        switch(rotation)
        {
        case 0: // '\0'
            // Only the row under each lowest cell is tested; a cell of the piece that moves into
            // another cell of the piece is not.
            if(row >= 29)
                return false;
            if(board.hasAnyCell(7 << col - 1, row + 1))
                return false;
            break;

        case 1: // '\001'
            if(row >= 28)
                return false;
            if(board.hasAnyCell(3 << col, row + 2))
                return false;
            break;

        case 2: // '\002'
            if(row >= 28)
                return false;
            if(board.hasAnyCell(7 << col - 1, row + 1))
                return false;
            if(board.isCellFilled(col - 1, row + 2))
                return false;
            break;

        case 3: // '\003'
            if(row >= 28)
                return false;
            if(board.isCellFilled(col - 1, row))
                return false;
            if(board.isCellFilled(col, row + 2))
                return false;
            break;

        default:
            return true;
        }
        return true;
    }

    public final int getOffsetX(int rotation)
    {
        // Multiplies before halving, so with tileSize 8 rotation 1 gives -2 * 8 / 2 = -8 pixels;
        // with tileSize 7 rotation 0 gives -7 / 2 = -3, truncated toward zero.
        return offsetsX[rotation] * BoardRenderer.tileSize / 2;
    }

    public final int getOffsetY(int rotation)
    {
        return offsetsY[rotation] * BoardRenderer.tileSize / 2;
    }

   }
