/*
 * Keeps score, level, the lines still owed for the next level (quota) and a mode clock, and draws
 * them as HUD numbers. The game loop calls advanceLevel once at start, onClear and processLevelUp
 * after each clear, applyLevelUp at each spawn and isFinished on every loop pass; snapshot builds
 * the final result. Mode 1 counts down 180 s from elapsedMillis and mode 2 counts seconds up until
 * its 40-line quota is used; other modes never finish here. dirty marks that the HUD needs
 * redrawing and is cleared by clearDirty.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Scoreboard {
    public boolean paused;
    /**
     * Starts one below startLevel; the first advanceLevel brings it to startLevel.
     */
    public int level = TetrisScreen.startLevel - 1;
    public int quota;
    public int score;
    public int linesCleared;
    public int multiplier;
    public static int lastLevel;
    public boolean lastTetris;
    /**
     * Drawn signed under the quota while negative; holds the quota reduction of the latest clear
     * until it is reset.
     */
    public int penalty;
    public boolean levelPending;
    public boolean messageShown;
    public long messageUntil;
    public long timeDisplay;
    /**
     * Moment of the last resume; pause adds the span since then to activeMillis.
     */
    public long pauseStart;
    public long activeMillis;
    public long lastTimeDisplay;
    public static long elapsedMillis;
    public boolean dirty;

    public Scoreboard() {
        this.lastLevel = this.level;
        this.quota = 0;
        this.score = 0;
        this.linesCleared = 0;
        this.lastTetris = false;
        this.dirty = true;
        this.levelPending = false;
        this.messageShown = false;
        this.messageUntil = 0L;
        this.paused = false;
    }

    public final void resetTimer()
    {
        elapsedMillis = 0L;
        return;
    }

    public final boolean isFinished()
    {
        // A paused scoreboard never finishes and does not update timeDisplay.
        if(paused)
            return false;
        
        switch(TetrisScreen.gameMode)
        {
        case 2: // '\002'
            timeDisplay = elapsedMillis / 1000L;
            if(timeDisplay != lastTimeDisplay)
            {
                lastTimeDisplay = timeDisplay;
                markDirty();
            }
            // Mode 2 ends when its quota reaches zero or below; processLevelUp never raises its
            // level.
            if(quota <= 0)
                return true;
            break;

        case 1: // '\001'
            timeDisplay = 180L - elapsedMillis / 1000L;
            if(timeDisplay != lastTimeDisplay)
            {
                lastTimeDisplay = timeDisplay;
                markDirty();
            }
            if(timeDisplay <= 0L)
                return true;
            break;

        default:
            break;
        }
        
        return false;
    }

    public final void pause()
    {
        // Repeated pauses are ignored, so the running span is added only once.
        if(paused)
        {
            return;
        } else
        {
            long l = System.currentTimeMillis();
            activeMillis += l - pauseStart;
            paused = true;
            return;
        }
    }

    public final void resume()
    {
        pauseStart = System.currentTimeMillis();
        paused = false;
    }

    public final void drawHud(Graphics graphics, int x, int top, int b)
    {
        if(TetrisScreen.gameMode == 0)
        {
            drawNumber(graphics, x, top - 3, level, false);
            lastLevel = level;
        } else
        {
            drawNumber(graphics, x, top - 3, (int)timeDisplay, false);
        }
        // quota is drawn floored at 0, since a clear that overshoots leaves it negative.
        drawNumber(graphics, x, b, quota > 0 ? quota : 0, false);
        if(
            penalty < 0) 
            drawNumber(graphics, x, b + 13, penalty, true);
        
    }

    public final void drawScore(Graphics graphics, int x, int y)
    {
        graphics.setColor(0xffffff);
        String s = (new StringBuffer()).append(score).append("").toString();
        int width = Font.getDefaultFont().stringWidth(s);
        // Right-aligned at x + 30: a score 20 pixels wide starts at x + 10.
        graphics.drawString((new StringBuffer()).append(score).append("").toString(), (x + 30) - width, y + 2, 0);
    }

    public final void drawLabel(Graphics g, int x, int y)
    {
        g.setColor(0xffffff);
        String s = TextResources.helpText[TextResources.HUD_CAPTION];
        int width = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth(s);
        // Right-aligned at x + 23 using the width in the small proportional font.
        g.drawString(TextResources.helpText[TextResources.HUD_CAPTION], (x + 23) - width, y + 28, 0);
    }

    public final void markDirty()
    {
        dirty = true;
    }

    /**
     * Arms a 3 s window once per clear cycle: messageShown stays set until onClear resets it, so
     * later spawns do not extend the window, and updateMessage zeroes penalty when it ends.
     */
    public final void showMessage()
    {
        if(messageShown)
        {
            return;
        } else
        {
            messageUntil = System.currentTimeMillis() + 3000L;
            messageShown = true;
            return;
        }
    }

    public final void drawNumber(Graphics g, int x, int y, int value, boolean signed)
    {
        boolean hasNonZero = false;
        int scale = 100000;
        
        if(value == 0)
        {
            ScreenPainter.bodyStyle.drawText(g, "0", x, y, 0);
            return;
        }

        String text;
        int absValue;
        if(signed)
        {
            text = value >= 0 ? "+" : "-";
        } else
        {
            text = "";
        }
        if(value < 0)
        {
            absValue = -value;
        } else
        {
            absValue = value;
        }
        
        // only the lowest six digits are drawn, without leading zeros
        int remaining;
        // Example: 1234567 keeps 234567, drawn in headerStyle; -42 with signed true gives -42 in
        // bodyStyle. A nonzero multiple of 1000000 keeps 0 and so yields no digits, only the sign
        // if any.
        int shown = remaining = absValue % 1000000;
        for(int i = 0; i < 6; i++)
        {
            int currentDigit = remaining / scale;
            
            if(currentDigit > 0 || hasNonZero)
            {
                // currentDigit + 48 is the character code of that decimal digit; once the first
                // nonzero digit is written, later zeros are kept.
                text = (new StringBuffer()).append(text).append((char)(currentDigit + 48)).toString();
                hasNonZero = true;
            }
            
            remaining -= currentDigit * scale;
            scale /= 10;
        }

        // Six-digit values use headerStyle, shorter ones bodyStyle.
        if(shown > 99999)
        {
            ScreenPainter.headerStyle.drawText(g, text, x, y, 0);
        } else
        {
            ScreenPainter.bodyStyle.drawText(g, text, x, y, 0);
        }
    }

    public final void onClear(int lines)
    {
        String sfx = "clear";
        linesCleared += lines;

        // The first clear after a spawn starts penalty afresh instead of adding to the previous
        // clear's value.
        if(messageShown)
        {
            penalty = 0;
            messageShown = false;
        }
        
        // Quota and penalty drop by 1, 3, 5 or 8 for one to four rows, and by 12 for a four-row
        // clear right after another; that count times multiplier is added to score, e.g. 12 * 107
        // = 1284. Counts above 4 change nothing but still play the clear sound.
        switch(lines)
        {
        default:
            break;

        case 0: // '\0'
            return;

        case 1: // '\001'
            --quota;
            --penalty;
            addBonus(1);
            lastTetris = false;
            break;

        case 2: // '\002'
            quota -= 3;
            penalty -= 3;
            addBonus(3);
            lastTetris = false;
            break;

        case 3: // '\003'
            quota -= 5;
            penalty -= 5;
            addBonus(5);
            lastTetris = false;
            break;

        case 4: // '\004'
            if(lastTetris)
            {
                quota -= 12;
                penalty -= 12;
                addBonus(12);
                sfx = "tetrisx2";
            } else
            {
                quota -= 8;
                penalty -= 8;
                addBonus(8);
                lastTetris = true;
                sfx = "tetris";
            }
            break;

        }
        // The level-up sound replaces the clear sound when the quota is used up.
        if(quota <= 0)
            sfx = "levelup";
        SoundManager.play(sfx, 0);
        markDirty();
    }

    public final void addPoints(int points)
    {
        score += points;
        // The score never drops below 0, so the one-point landing charges stop at zero.
        if(score < 0)
            score = 0;
        markDirty();
    }

    public final void addBonus(int count)
    {
        int points = count * multiplier;
        score += points;
        markDirty();
    }

    public final void processLevelUp(GameThread game)
    {
        // One clear can cover several levels: quota keeps its overshoot, and each advance adds to
        // it until it is positive.
        while(quota <= 0)
        {
            if(TetrisScreen.gameMode == 2)
                break;
            advanceLevel(game);
        }
    }

    public final void advanceLevel(GameThread game)
    {
        // The multiplier uses the level before the increment: level 0 gives 100, level 1 gives
        // 107, level 14 gives 200. Outside mode 2 the quota grows by 5 times the new level on top
        // of any overshoot, e.g. -3 + 10 = 7 on reaching level 2.
        multiplier = level * 100 / 14 + 100;
        ++level;
        if(TetrisScreen.gameMode == 2)
            quota = 40;
        else
            quota += level * 5;
        // Reaching level 1 is not announced; higher levels are left for applyLevelUp at the next
        // spawn.
        if(level > 1)
            levelPending = true;
        game.pieceFactory.markDirty();
        game.requestRepaint();
        game.board.markDirty();
        markDirty();
    }

    public final void applyLevelUp(GameThread game)
    {
        if(!levelPending)
        {
            return;
        } else
        {
            levelPending = false;
            BoardRenderer.refreshInstance(level);
            game.pieceFactory.markDirty();
            game.requestRepaint();
            game.board.markDirty();
            markDirty();
            return;
        }
    }

    public final boolean updateMessage()
    {
        if(messageUntil > 0L && System.currentTimeMillis() >= messageUntil)
        {
            if(messageShown)
                penalty = 0;
            dirty = true;
            messageUntil = 0L;
        }
        // Returns the dirty flag so the caller can redraw and then call clearDirty.
        return dirty;
    }

    public final void clearDirty()
    {
        dirty = false;
    }

    public final ResultRecord snapshot()
    {
        if(TetrisScreen.gameMode == 2)
            linesCleared = quota;
        return new ResultRecord(score, level, linesCleared, elapsedMillis);
    }

   }
