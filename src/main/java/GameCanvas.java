/*
 * Draws a full-screen message view from the fields of a shared MessageBox. paint clears to black,
 * then draws an optional caption header, the text lines, an animated bar and a two-label bottom
 * bar, in that order. run asks for a repaint about every 50 ms while the box stays visible, and
 * each paint also moves the bar. Taps below the content area become the box's own key codes, and
 * keyPressed only records the latest code in the box.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements Runnable {
    private MessageBox game;
    public boolean fullRepaint;

    public GameCanvas() {
    }

    /**
     * Every draw and input method reads game, so only this constructor leaves the canvas usable.
     */
    public GameCanvas(MessageBox game) {
        setFullScreenMode(true);
        this.game = game;
    }

    public void paint(Graphics g) {
        // Clear the background to black
        g.setColor(0);
        g.fillRect(0, 0, this.game.width, this.game.height);
        g.setFont(this.game.font);

        // Draw header + body lines
        int yPosition = this.drawHeader(g);
        yPosition = this.drawLines(g, yPosition);

        this.drawProgressBar(g);
        this.drawBottomBar(g);
    }

    private int drawLines(Graphics g, int yPos) {
        g.setColor(0xFFFFFF);
        int curY = yPos;
        g.setFont(this.game.font);

        for (int i = 0; game.lines != null && i < game.lines.length; i++) {
            // Each line first moves down by lineHeight + 2 and is then drawn with anchor 36
            // (BOTTOM|LEFT), so curY is that line's bottom edge. A null lines array draws nothing
            // and returns yPos unchanged.
            curY = curY + game.lineHeight + 2;
            g.drawString(game.lines[i], game.wrapLimit, curY, 36);
        }

        g.setFont(this.game.font);
        return curY;
    }

    /**
     * Draws an animated progress bar when enabled and on selection 1.
     */
    public final void drawProgressBar(Graphics g) {
        if (game.enabled && game.selection == 1) {
            g.drawRect(game.padding, game.maxTextHeight, game.textTop, game.textWidth);
            // Advance the animated bar
            game.pendingCount += 2;
            g.setColor(-1);
            // The bar grows 2 pixels per paint and wraps to 0 once it passes textTop - 8. With
            // textTop 100 the widest bar drawn is 92, and the next step to 94 resets it.
            if (game.pendingCount > game.textTop - 8)
                game.pendingCount = 0;
            g.fillRect(game.padding + 4, game.maxTextHeight + (game.textWidth - game.lineHeight) / 2, game.pendingCount,
                    game.lineHeight);
            g.setColor(-1);
            g.drawString(game.connectingText, game.width >> 1, game.maxTextHeight - 2, 33);
        }
    }

    private void drawBottomBar(Graphics g) {
        g.setColor(-1);
        g.fillRect(0, game.height - game.lineHeight, game.width, game.lineHeight);
        g.setColor(0);
        // When loading is set the labels swap sides: the left label is drawn right-aligned at
        // width - 2 (anchor 40) and the right label left-aligned at 2 (anchor 36).
        g.drawString(game.leftLabels[game.selection][game.tag], game.loading ? game.width - 2 : 2,
                game.height - 2, game.loading ? 40 : 36);
        g.drawString(game.rightLabels[game.selection][game.tag], game.loading ? 2 : game.width - 2,
                game.height - 2, game.loading ? 36 : 40);
    }

    private int drawHeader(Graphics g) {
        int curTop = 0;
        if (game.selection == 2 || game.selection == 3) {
            g.setColor(268435455);
            g.fillRect(0, 0, game.width, game.lineHeight + 4);
            g.setColor(0);
            g.drawString(game.caption, (game.width - game.measureWidth(game.caption)) / 2, 3, 0);
            // The returned top leaves room for the caption strip; every other selection returns 0,
            // so body lines start at the top.
            curTop = 3 + (game.lineHeight + 2);
        }
        return curTop;
    }

    public final void run() {
        while (game.visible) {
            this.repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
            }
        }
    }

    public final void pointerPressed(int x, int y) {
        if (y > game.contentHeight) {
            // Each hit zone is its label's width plus 10 pixels from that edge. The left zone is
            // tested first, so it wins where the two overlap, and taps between them do nothing.
            // game.x and game.y serve as the key codes.
            if (x < game.measureWidth(game.leftLabels[game.selection][game.tag]) + 10) {
                this.keyPressed(game.x);
            } else if (x > game.width - game.measureWidth(game.rightLabels[game.selection][game.tag]) - 10) {
                this.keyPressed(game.y);
            }
        }
    }

    public final void pointerReleased(int x, int y) {
        if (y > game.contentHeight) {
            if (x < game.measureWidth(game.leftLabels[game.selection][game.tag]) + 10) {
                // keyReleased is not overridden here, so the release goes to the base Canvas
                // handler.
                this.keyReleased(game.x);
            } else if (x > game.width - game.measureWidth(game.rightLabels[game.selection][game.tag]) - 10) {
                this.keyReleased(game.y);
            }
        }
    }

    public void keyPressed(int keyCode) {
        // Only the latest code is kept; a second press overwrites pendingValue before it is read
        // elsewhere.
        this.game.pendingValue = keyCode;
    }
}
