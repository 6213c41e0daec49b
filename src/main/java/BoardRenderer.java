/*
 * Builds and caches the images the falling-block game screen is drawn from, and composites each
 * frame from them. initBoard picks the tile size and renders the seven-colour piece tiles and the
 * outlined blocks into the shared static arrays. It then calls buildLayout, which paints the
 * background and labels into bluelava.backBuffer and creates the panel images once. drawFrame
 * copies each panel's slice of that back buffer into its cached image and redraws dynamic content
 * only when the game marks it dirty, then blits the images to the screen. drawFrame draws nothing
 * until buildLayout has set ready.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BoardRenderer {
    /**
     * The mask's bits 0, 1, 2 and 3 stand for the left, top, right and bottom sides, and a clear
     * bit means that side gets an outline.
     */
    public static Image[][] tileImages = new Image[7][16]; // 7 colours x 16 edge masks
    /**
     * Uses the same edge-mask indexing as tileImages, with red outlines on black instead of a
     * piece colour.
     */
    public static Image[] blockImages = new Image[16]; // 16 edge masks
    /**
     * Side of one square cell in pixels, chosen by initBoard; every layout value in buildLayout
     * scales from it.
     */
    public static int tileSize;

    /**
     * Set by the constructor and cleared by releaseImages; refreshInstance needs it non-null.
     */
    public static BoardRenderer instance;
    public Image titleImage, topPanelImage, sidePanelImage, barImage, lowerPanelImage, lowerBarImage;

    public int boardWidth, boardHeight;
    public boolean ready;

    // Layout Positions
    public int barWidth, barHeight;
    public int panelImageWidth; // 3 + barWidth
    public int panelX, panelY, panelPad;

    public int titleX, titleY, titleImageHeight;
    public int titleBaseY, titleCenterX;
    public int lineY1, lineY2;

    public int sideX, sideCenterX, sideY, sideStep;

    public int upperX, upperY, upperCenterX, upperTextY;
    public int lowerX, lowerY, lowerCenterX, lowerTextY;

    public TextRenderer font;

    public BoardRenderer() {
        instance = this;
    }

    /**
     * Drops the static tile images and the instance reference but keeps the panel images held in
     * fields; initBoard refills the arrays.
     */
    public void releaseImages() {
        instance = null;
        int i;
        for (i = 0; i < 16; i++) {
            blockImages[i] = null;
        }
        for (i = 0; i < 7; i++) {
            for (int j = 0; j < 16; j++) {
                tileImages[i][j] = null;
            }
        }
    }

    /**
     * Must run before buildLayout or drawFrame, because it sets tileSize, font, boardWidth and
     * boardHeight, which the layout reads.
     */
    public void initBoard(int w, int h) {
        // Largest tile size for which the board and both side columns fit the screen
        for (int size = 3; size <= 12; size++) {
            // Each side column is four cells plus 4 pixels wide, but never narrower than 29 px on
            // the left and 41 px on the right.
            int leftMargin = size * 4 + 4;
            if (leftMargin < 29) leftMargin = 29;

            int rightMargin = size * 4 + 4;
            if (rightMargin < 41) rightMargin = 41;

            // Both fit tests grow with size, so the last size that passes is the largest. For
            // w=240, h=320 every size up to 12 passes (52+120+52=224, 242), giving 12; for w=176,
            // h=208 size 10 fails (44+100+44=188>176), giving 9. If none fits, tileSize keeps its
            // old value.
            if (leftMargin + size * 10 + rightMargin > w) continue;
            // The board is 20 cells tall; the extra 2 pixels hold the frame rows drawn above and
            // below it.
            if (size * 20 + 2 > h) continue;

            tileSize = size;
        }

        bluelava.stepAnimation();

        if (font == null) {
            font = new TextRenderer("/a10b.fnt");
        }

        bluelava.stepAnimation();

        // Coloured piece tiles
        for (int p = 0; p < 7; p++) {
            bluelava.stepAnimation();
            // Base RGB for colour index p; drawTile derives the lighter and darker side shades
            // from it.
            int rA = 0, gA = 0, bA = 0;
            switch (p) {
                case 0:
                    rA = 85;
                    gA = 85;
                    bA = 255;
                    break;
                case 1:
                    rA = 255;
                    gA = 128;
                    bA = 0;
                    break;
                case 2:
                    rA = 0;
                    gA = 192;
                    bA = 0;
                    break;
                case 3:
                    rA = 255;
                    gA = 0;
                    bA = 0;
                    break;
                case 4:
                    rA = 0;
                    gA = 240;
                    bA = 240;
                    break;
                case 5:
                    rA = 240;
                    gA = 240;
                    bA = 0;
                    break;
                case 6:
                    rA = 252;
                    gA = 0;
                    bA = 252;
                    break;
            }
            for (int mask = 0; mask < 16; mask++) {
                tileImages[p][mask] = Image.createImage(tileSize, tileSize);
                drawTile(tileImages[p][mask], rA, gA, bA, mask, tileSize);
            }
        }

        bluelava.stepAnimation();

        // Init Static Blocks
        for (int mask = 0; mask < 16; mask++) {
            blockImages[mask] = Image.createImage(tileSize, tileSize);
            // A clear bit selects an outline on that side.
            boolean top = (mask & 2) == 0;
            boolean left = (mask & 1) == 0;
            boolean right = (mask & 4) == 0;
            boolean bottom = (mask & 8) == 0;

            Graphics g = blockImages[mask].getGraphics();
            g.setColor(0x000000);
            g.fillRect(0, 0, tileSize, tileSize);
            g.setColor(0xFF0000);

            // Left and bottom outlines lie on column and row 0, right and top on adj, one pixel in
            // from the far edge. Each outline stops at adj when the adjoining outline is also
            // drawn and runs to sz otherwise.
            int sz = tileSize - 1;
            int adj = tileSize - 2;

            if (left) drawEdge(g, 0, 0, 0, top ? adj : sz);
            if (top) drawEdge(g, 0, adj, right ? adj : sz, adj);
            if (right) drawEdge(g, adj, 0, adj, top ? adj : sz);
            if (bottom) drawEdge(g, 0, 0, right ? adj : sz, 0);

            // When both outlines meeting at a corner are absent, a single pixel or short stub
            // still marks that corner.
            if (!bottom && !left) drawEdge(g, 0, 0, 0, 0);
            if (!bottom && !right) drawEdge(g, adj, 0, sz, 0);
            if (!top && !left) drawEdge(g, 0, adj, 0, sz);
            if (!top && !right) {
                drawEdge(g, adj, adj, sz, adj);
                drawEdge(g, adj, adj, adj, sz);
            }
        }

        // buildLayout reads these to size the panels.
        boardWidth = w;
        boardHeight = h;
        bluelava.stepAnimation();

        // Style 1 is passed on to ScreenPainter.drawGradientToImage; refreshInstance can repaint
        // later with another style.
        buildLayout(1);
    }

    /**
     * Draws a bevelled tile: a base-colour fill, a highlight along column 0 and row 0, and on the
     * row-sz and column-sz sides a black outer line with a shadow line just inside it.
     */
    public void drawTile(Image img, int r, int g, int b, int mask, int size) {
        Graphics gfx = img.getGraphics();
        boolean left = (mask & 1) == 0;
        boolean top = (mask & 2) == 0;
        boolean right = (mask & 4) == 0;
        boolean bottom = (mask & 8) == 0;

        // The highlight adds 0x78 (120) per channel, capped at 255 from 135 up; the shadow
        // subtracts 120, floored at 0. For colour 0 (85,85,255) that gives highlight (205,205,255)
        // and shadow (0,0,135).
        int hr = r >= 135 ? 0xFF : r + 0x78;
        int hg = g >= 135 ? 0xFF : g + 0x78;
        int hb = b >= 135 ? 0xFF : b + 0x78;

        int sr = r <= 0x78 ? 0 : r - 0x78;
        int sg = g <= 0x78 ? 0 : g - 0x78;
        int sb = b <= 0x78 ? 0 : b - 0x78;

        int sz = size - 1;
        int sub = size - 2;

        gfx.setColor(r, g, b);
        gfx.fillRect(0, 0, size, size);
        gfx.setColor(hr, hg, hb);

        if (left) drawEdge(gfx, 0, 0, 0, sz);
        if (bottom) drawEdge(gfx, 0, 0, sz, 0);

        // The side named top is drawn on row sz, the image's last row, and bottom on row 0. The
        // shadow line stops at sub when the right side is also drawn, leaving the corner to the
        // right side's lines.
        if (top) {
            gfx.setColor(0, 0, 0);
            drawEdge(gfx, 0, sz, sz, sz);
            gfx.setColor(sr, sg, sb);
            if (right) drawEdge(gfx, 0, sub, sub, sub);
            else drawEdge(gfx, 0, sub, sz, sub);
        }

        if (right) {
            gfx.setColor(0, 0, 0);
            drawEdge(gfx, sz, 0, sz, sz);
            gfx.setColor(sr, sg, sb);
            if (top) drawEdge(gfx, sub, 0, sub, sub);
            else drawEdge(gfx, sub, 0, sub, sz);
        }

        // Together with the edge lines, this leaves pixel (0,0) in the highlight colour for every
        // mask.
        if (!bottom || !left) {
            gfx.setColor(hr, hg, hb);
            drawEdge(gfx, 0, 0, 0, 0);
        }
        // Where a highlight line meets a shadow line, the seam pixel is reset to the base colour.
        if (top && left) {
            gfx.setColor(r, g, b);
            drawEdge(gfx, 0, sub, 0, sub);
        }
        if (bottom && right) {
            gfx.setColor(r, g, b);
            drawEdge(gfx, sub, 0, sub, 0);
        }

        // With neither top nor right drawn, the corner still gets a black pixel at (sz,sz) and a
        // shadow L starting at (sub,sub).
        if (!top && !right) {
            gfx.setColor(0, 0, 0);
            drawEdge(gfx, sz, sz, sz, sz);
            gfx.setColor(sr, sg, sb);
            drawEdge(gfx, sub, sub, sz, sub);
            drawEdge(gfx, sub, sub, sub, sz);
        }
    }

    /**
     * Each cached panel is refreshed by first copying its own slice of backBuffer, which erases
     * the old dynamic content; the negative offsets line the slice up with the panel's screen
     * position. Dynamic content is then redrawn on top, and panels whose flag is unset are blitted
     * unchanged.
     */
    public void drawFrame(Graphics g, GameThread game) {
        if (!ready) return;

        if (game.repaintNeeded) {
            Image buffer = bluelava.backBuffer;
            Graphics bg = titleImage.getGraphics();

            bg.drawImage(buffer, 0, 0, Graphics.LEFT | Graphics.TOP);
            // The held piece is drawn into titleImage at offsets that depend on its rotation,
            // ghost first so the solid piece covers it.
            if (game.heldPiece != null && !game.isPaused()) {
                Piece p = game.heldPiece.shape;
                int idx = game.heldPiece.rotation;
                p.drawGhost(bg, titleX + p.getOffsetX(idx), titleY + p.getOffsetY(idx), idx);
                p.drawPiece(bg, p.color, titleX + p.getOffsetX(idx), titleY + p.getOffsetY(idx), idx);
            }
            game.clearRepaint();
        }

        g.drawImage(titleImage, 0, 0, Graphics.LEFT | Graphics.TOP);

        // Both score panels hang on this one flag, so they are always redrawn together before
        // clearDirty.
        if (game.scoreboard.updateMessage()) {
            Graphics bg = topPanelImage.getGraphics();
            bg.drawImage(bluelava.backBuffer, 0, -titleImageHeight, Graphics.LEFT | Graphics.TOP);
            game.scoreboard.drawHud(bg, titleCenterX, lineY1, lineY2);

            bg = lowerPanelImage.getGraphics();
            bg.drawImage(bluelava.backBuffer, -upperX, -upperY, Graphics.LEFT | Graphics.TOP);
            game.scoreboard.drawScore(bg, upperCenterX, upperTextY);
            game.scoreboard.clearDirty();
        }

        g.drawImage(topPanelImage, 0, titleImageHeight, Graphics.LEFT | Graphics.TOP);
        // lowerBarImage is blitted after this one, so where the two overlap the bar's pixels win.
        g.drawImage(lowerPanelImage, upperX, upperY, Graphics.LEFT | Graphics.TOP);

        if (game.board.needsRedraw) {
            Graphics bg = barImage.getGraphics();
            bg.drawImage(bluelava.backBuffer, -panelX, 0, Graphics.LEFT | Graphics.TOP);
            game.board.paint(bg, panelPad, panelY, tileSize);
        }

        g.drawImage(barImage, panelX, 0, Graphics.LEFT | Graphics.TOP);

        if (game.pieceFactory.dirty) {
            Graphics bg = sidePanelImage.getGraphics();
            bg.drawImage(bluelava.backBuffer, -sideX, 0, Graphics.LEFT | Graphics.TOP);
            game.pieceFactory.drawQueue(bg, sideCenterX, sideY, sideStep);
        }

        g.drawImage(sidePanelImage, sideX, 0, Graphics.LEFT | Graphics.TOP);

        // Unlike the other panels, the lower bar is rebuilt every frame; while paused it shows
        // only the background.
        Graphics bg = lowerBarImage.getGraphics();
        bg.drawImage(bluelava.backBuffer, -lowerX, -lowerY, Graphics.LEFT | Graphics.TOP);
        if (!game.isPaused()) {
            game.scoreboard.drawLabel(bg, lowerCenterX, lowerTextY);
        }
        g.drawImage(lowerBarImage, lowerX, lowerY, Graphics.LEFT | Graphics.TOP);

        // The falling piece goes straight to the screen, clipped to the board's inner rectangle so
        // nothing of it lands outside the board. The clip is still set on g when drawFrame
        // returns.
        if (game.currentPiece != null && !game.isPaused()) {
            g.setClip(panelX + panelPad, panelY, barWidth, barHeight);
            game.currentPiece.draw(g, panelX + panelPad, panelY, tileSize);
        }
    }

    /**
     * Plots both endpoints again as one-pixel lines, so a call with equal endpoints sets exactly
     * one pixel.
     */
    public void drawEdge(Graphics g, int x1, int y1, int x2, int y2) {
        g.drawLine(x1, y1, x2, y2);
        g.drawLine(x1, y1, x1, y1);
        g.drawLine(x2, y2, x2, y2);
    }

    /**
     * Repaints the background and labels with another style while keeping the existing layout;
     * throws NullPointerException if no BoardRenderer exists or releaseImages has run.
     */
    public static final void refreshInstance(int style) {
        instance.buildLayout(style);
    }

    /**
     * Paints the gradient and static labels into backBuffer on every call, but computes positions
     * and creates panel images only while they are null, so the first call fixes the layout.
     */
    public void buildLayout(int style) {
        Graphics g = bluelava.backBuffer.getGraphics();
        ScreenPainter.drawGradientToImage(bluelava.backBuffer, style);

        // With tileSize 12 on a 240 x 320 screen the bar is 120 x 240, panelImageWidth is 123,
        // panelX is (240-123)/2-3 = 55 and panelY is (320-240)/2 = 40. The cells start at panelX +
        // panelPad = 57.
        if (barImage == null) {
            barWidth = tileSize * 10;
            barHeight = tileSize * 20;
            panelImageWidth = barWidth + 3;
            panelX = (boardWidth - panelImageWidth) / 2 - 3;
            panelPad = 2;
            panelY = (boardHeight - barHeight) / 2;
            barImage = Image.createImage(panelImageWidth, boardHeight);
        }

        // The black well starts one pixel left of the cells, and the cyan frame sits just outside
        // it.
        g.setColor(0, 0, 0);
        g.fillRect(panelX + panelPad - 1, panelY, barWidth + 1, barHeight);
        g.setColor(0x00C8FF);
        g.drawRect(panelX + panelPad - 2, panelY - 1, barWidth + 2, barHeight + 1);

        if (titleImage == null) {
            // Continuing the example: h = 40+7+48+2 = 97, titleX 27 and titleY 73, so titleImage
            // is 55 x 97 and covers the screen's top-left corner.
            int h = panelY + 7 + tileSize * 4 + 2;
            titleX = panelX / 2;
            titleY = h - tileSize * 2;
            titleImage = Image.createImage(panelX, h);
        }

        font.drawText(g, TextResources.xjoyText[TextResources.HELD_LABEL], titleX, panelY - 5, 0);

        // topPanelImage sits below titleImage, so adding titleImageHeight to its local rows lineY1
        // and lineY2 gives screen rows in backBuffer. In the example titleBaseY = 40+240-68-97 =
        // 115, lineY1 is 138 and lineY2 is 169.
        if (topPanelImage == null) {
            int w = titleImage.getWidth();
            titleImageHeight = titleImage.getHeight();
            titleCenterX = w / 2;
            int h = boardHeight - titleImageHeight;
            titleBaseY = panelY + barHeight - 68 - titleImageHeight;
            lineY1 = titleBaseY + 23;
            lineY2 = titleBaseY + 54;
            topPanelImage = Image.createImage(w, h);
        }

        if (TetrisScreen.gameMode == 0) {
            font.drawText(g, TextResources.xjoyText[TextResources.UPPER_STAT_LABEL], titleCenterX, lineY1 + titleImageHeight - 23, 0);
        } else {
            font.drawText(g, TextResources.xjoyText[TextResources.UPPER_STAT_ALT_LABEL], titleCenterX, lineY1 + titleImageHeight - 23, 0);
        }

        font.drawText(g, TextResources.xjoyText[TextResources.LOWER_STAT_LABEL], titleCenterX, lineY2 + titleImageHeight - 18, 0);

        // The right column starts at the bar's right edge. In the example sideX is 178, width 62,
        // sideY 69 and sideStep 27, so the height is 69 + 4*27 = 177.
        if (sidePanelImage == null) {
            sideX = panelX + panelImageWidth;
            int w = boardWidth - sideX;
            sideCenterX = w / 2;
            sideY = panelY + 7 + 4 + tileSize + 6;
            sideStep = tileSize * 2 + 3;
            sidePanelImage = Image.createImage(w, sideY + sideStep * 4);
        }

        font.drawText(g, TextResources.xjoyText[TextResources.QUEUE_LABEL], sideX + sideCenterX, panelY - 5, 2);

        // Placed directly below the side panel. upperTextY is chosen so that upperY + upperTextY
        // equals lineY2 + titleImageHeight, which puts its text on the same screen row as the left
        // column's lower line.
        if (lowerPanelImage == null) {
            int w = sidePanelImage.getWidth();
            upperX = sideX;
            upperY = sidePanelImage.getHeight();
            int h = boardHeight - upperY;
            upperCenterX = w / 2;
            upperTextY = lineY2 + titleImageHeight - upperY;
            lowerPanelImage = Image.createImage(w, h);
        }

        // Lower Bar
        if (lowerBarImage == null) {
            int w = sidePanelImage.getWidth();
            lowerX = sideX;
            // lowerY is fixed at 290 whatever the screen size, so boardHeight must exceed 290 or
            // createImage gets a non-positive height and throws.
            lowerY = 290;
            lowerCenterX = w / 2;
            int h = boardHeight - lowerY;
            lowerTextY = lineY2 + titleImageHeight - lowerY;
            lowerBarImage = Image.createImage(w, h);
        }

        // Lands on the same screen row as LOWER_STAT_LABEL in the left column; both are lineY2 +
        // titleImageHeight - 18.
        font.drawText(g, TextResources.xjoyText[TextResources.SIDE_STAT_LABEL], upperX + upperCenterX, upperY + upperTextY - 18, 2);
        // Only from here on does drawFrame draw; before this it returns at once.
        ready = true;
    }
}
