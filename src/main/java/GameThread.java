/**
 * Runs one falling-block game on its own thread as a loop of states: spawn takes the next piece,
 * fall steps it down on a level-based timer, land waits before locking it, line clear scores and
 * removes full rows, and game over blinks the last piece and opens the records screen. Each
 * state's update blocks in waitFor, which paces the loop against lastTick and returns false when
 * wakeUp cuts a wait short. The input methods share busy, currentPiece and state with the loop,
 * change the piece and call wakeUp. pauseGame and resumeGame nest through pauseCount and park the
 * loop inside waitFor.
 */
public final class GameThread extends Thread {
    public boolean running;
    /**
     * Nesting depth of pauseGame calls; only the step from 0 to 1 pauses and only the step back to
     * 0 resumes.
     */
    public int pauseCount;
    public boolean stopped;
    public GameState state;
    /**
     * Set by wakeUp and consumed when the next wait ends, which then reports false even if the
     * full delay ran.
     */
    public boolean wakeRequested;
    public PieceQueue pieceFactory;
    public Scoreboard scoreboard;
    public boolean softDrop;
    public ActivePiece currentPiece = null;
    public GameState spawnState;
    public GameState fallState;
    public GameState landState;
    public GameState lineClearState;
    public GameState gameOverState;
    public Board board;
    /**
     * Set at each spawn and cleared by a hold, so a piece can be held only once per spawn.
     */
    public boolean holdPending;
    public ActivePiece heldPiece;
    public boolean repaintNeeded;
    public static boolean leftHeld;
    public static boolean rightHeld;
    /**
     * Set around piece changes so input methods and the land timer skip their work while another
     * change is in progress; both the loop and the input methods set it.
     */
    public boolean busy;
    /**
     * Moment the last wait ended; waitFor subtracts the time since then from the next delay.
     */
    public long lastTick;

    public GameThread() {
        bluelava.stepAnimation();

        board = new Board();

        bluelava.stepAnimation();

        pieceFactory = new PieceQueue();

        bluelava.stepAnimation();

        scoreboard = new Scoreboard();

        bluelava.stepAnimation();

        // Stays null until run calls setState(spawnState).
        state = null;
        
        spawnState = new GameState(this) {

           private final GameThread owner;

           public final void enter(GameThread board)
           {
               board.softDrop = false;
               board.holdPending = true;
               System.gc();
               board.scoreboard.showMessage();
               // Applies a level change left pending by advanceLevel, so BoardRenderer is
               // refreshed for a new level only between pieces.
               board.scoreboard.applyLevelUp(board);
           }

           public final void update(GameThread board)
           {
               board.board.markDirty();
               bluelava.repaintCanvas();
               // Pauses 500 ms before the next piece appears; a wakeUp shortens it.
               owner.waitFor(500L);
               board.currentPiece = board.pieceFactory.takeNext(board.board);
               // When the fresh piece fails canPlace(0, 0, -1), the game ends instead of the piece
               // falling.
               if(!board.currentPiece.canPlace(0, 0, -1))
               {
                   board.setState(board.gameOverState);
                   return;
               } else
               {
                   board.setState(board.fallState);
                   board.board.markDirty();
                   bluelava.repaintCanvas();
                   return;
               }
           }

            
            {
                owner = GameThread.this;
            }
        };

        bluelava.stepAnimation();
        
        fallState = new GameState(this) {

            public final void enter(GameThread board)
            {
                board.softDrop = false;
                int level = board.scoreboard.level;
                // Fall delay in ms by level: below 10 it is 1000 - (level - 1) * 100 (level 1
                // gives 1000, level 9 gives 200), levels 10 to 14 give 100 - (level - 10) * 15
                // (100 down to 40), and from 15 on it is 25.
                if(level >= 15)
                    delay = 25L;
                else
                if(level < 10)
                    delay = 1000 - (level - 1) * 100;
                else
                    delay = 100 - (level - 10) * 15;
            }

            public final void update(GameThread board)
            {
                boolean softDrop = board.softDrop;
                // Only a wait that ran out moves the piece; when woken, for example by
                // startSoftDrop, the step is skipped and the next loop pass starts a new wait,
                // which is 25 ms under soft drop.
                if(board.waitFor(softDrop ? 25L : delay))
                    if(board.currentPiece != null)
                    {
                        owner.busy = true;
                        if(!board.currentPiece.stepDown(board.scoreboard, softDrop))
                            board.setState(owner.landState);
                        owner.busy = false;
                    }
            }

            public long delay;
            private final GameThread owner;

            
            {
                owner = GameThread.this;
            }
        };

        bluelava.stepAnimation();

        landState = new GameState(this) {

            public final void enter(GameThread board)
            {
            }

            public final void update(GameThread board)
            {
                // A full 500 ms without a wake ends the landing: a piece that can drop again goes
                // back to falling, otherwise it locks.
                if(owner.waitFor(500L))
                {
                    // Skipped while an input method is changing the piece; the next pass waits
                    // again.
                    if(board.currentPiece == null || board.busy)
                        return;
                    owner.busy = true;
                    if(board.currentPiece.canDrop())
                    {
                        board.setState(board.fallState);
                    } else
                    {
                        // A true result from lock leads to gameOverState instead of the line
                        // check.
                        boolean lockedOut = board.currentPiece.lock();
                        board.currentPiece = null;
                        if(lockedOut)
                            board.setState(board.gameOverState);
                        else
                            board.setState(board.lineClearState);
                    }
                    owner.busy = false;
                    return;
                }
                // Woken early by a move or rotation: each such wake costs one point, and the next
                // pass waits a full 500 ms again because lastTick was just reset.
                if(board.currentPiece != null)
                {
                    board.scoreboard.addPoints(-1);
                    if(board.currentPiece.canDrop())
                        board.setState(board.fallState);
                }
            }

            private final GameThread owner;

            
            {
                owner = GameThread.this;
            }
        };

        bluelava.stepAnimation();

        lineClearState = new GameState(this) {

            public final void enter(GameThread board)
            {
            }

            public final void update(GameThread board)
            {
                // Zero full rows means the piece only locked: the lock sound plays and the next
                // piece spawns.
                int count = board.board.countFullRows();
                if(count <= 0)
                {
                    SoundManager.play("lock", 0);
                    board.setState(board.spawnState);
                    return;
                }
                board.scoreboard.onClear(count);
                // Flash levels 255, 0, 255, 192, 128 and 64 each get one repaint, then the rows
                // are cleared at level 0; no waits are placed between these frames.
                board.board.setFlashLevel(255);
                bluelava.repaintCanvas();
                board.board.setFlashLevel(0);
                bluelava.repaintCanvas();
                board.board.setFlashLevel(255);
                bluelava.repaintCanvas();
                board.board.setFlashLevel(192);
                bluelava.repaintCanvas();
                board.board.setFlashLevel(128);
                bluelava.repaintCanvas();
                board.board.setFlashLevel(64);
                bluelava.repaintCanvas();
                board.board.setFlashLevel(0);
                board.board.clearFullRows();
                bluelava.repaintCanvas();
                // Levels are raised only after the rows are gone; the new level's look is applied
                // in spawnState.enter.
                board.scoreboard.processLevelUp(board);
                board.setState(board.spawnState);
            }
        };

        bluelava.stepAnimation();
        
        gameOverState = new GameState(this) {

           public final void enter(GameThread board)
           {
               // Removes the commands, pauses the scoreboard, stops the timer and marks play as
               // ended before update runs.
               bluelava.removeCurrentCommands();
               board.scoreboard.pause();
               bluelava.stopTimer();
               TetrisScreen.playing = false;
           }

           public final void update(GameThread board)
           {
               bluelava.removeCurrentCommands();
               SoundManager.play("gameover", 0);
               ActivePiece piece = board.currentPiece;
               if(piece != null)
               {
                   // blink the last piece before leaving the game
                   int i = 0;
                   // 15 cycles of 100 ms shown and 100 ms hidden, about 3 s, which leaves
                   // currentPiece null; without a piece a plain 3 s wait is used instead.
                   do
                   {
                       if(i >= 15)
                           break;
                       board.currentPiece = piece;
                       bluelava.repaintCanvas();
                       board.waitFor(100L);
                       board.currentPiece = null;
                       bluelava.repaintCanvas();
                       board.waitFor(100L);
                       i++;
                   } while(true);
               } else
               {
                   board.waitFor(3000L);
               }
               // The records screen replaces this one only while the game screen is current;
               // otherwise running stays true and the loop calls update again, which now takes the
               // 3 s branch.
               if(bluelava.isCurrent("tetris"))
               {
                   board.running = false;
                   bluelava.replaceScreen("records", board.scoreboard.snapshot());
               }
           }

           
        };
        
        bluelava.stepAnimation();

        running = true;
        pauseCount = 0;
        leftHeld = false;
        rightHeld = false;
        busy = false;
        
        requestRepaint();
    }

    /**
     * stopped makes every later waitFor return false at once and wakeUp ends a wait in progress,
     * so run sees running false on its next pass.
     */
    public final void stopGame() {
        stopped = true;
        running = false;
        wakeUp();
    }

    public final void run() {
        bluelava.stepAnimation();
        // The queue is filled and the first level set up before the first spawn; advanceLevel
        // raises level from startLevel - 1 to startLevel.
        pieceFactory.refill();

        bluelava.stepAnimation();
        scoreboard.advanceLevel(this);

        bluelava.stepAnimation();
        // Starts the pacing clock read by waitFor.
        lastTick = System.currentTimeMillis();

        bluelava.stepAnimation();
        scoreboard.resume();
        setState(spawnState);

        SoundManager.play("gamestart", 0);
        bluelava.repaintCanvas();
        // The second resume just moves the scoreboard's resume mark to now, after the start sound.
        scoreboard.resume();
        scoreboard.resetTimer();

        do {
            if (!this.running) {
                return;
            } else {
                // isFinished ends only the timed and quota modes; the result is captured right
                // after the scoreboard pauses, before the 3 s wait.
                if (this.scoreboard.isFinished()) {
                     bluelava.stopTimer();
                     this.state = null;
                     this.scoreboard.pause();
                     bluelava.removeCurrentCommands();
                     bluelava.repaintCanvas();
                     ResultRecord result = this.scoreboard.snapshot();
                     SoundManager.play("tetrisx2", 0);
                     this.waitFor(3000L);
                     bluelava.replaceScreen("records", result);
                     return;
                }

                // A repaint is asked for on every pass; update then blocks inside waitFor, which
                // sets the loop's pace.
                bluelava.repaintCanvas();
                if (this.state != null) {
                    this.state.update(this);
                }
            }
        } while (true);
    }

    /**
     * enter runs on whichever thread calls setState, so hardDrop and holdPiece run it outside the
     * game loop.
     */
    public final void setState(GameState state)
    {
        this.state = state;
        this.state.enter(this);
    }

    public final void moveLeft()
    {
        // In fallState a successful move only repaints; in landState it also wakes the land wait,
        // which costs a point and may send the piece back to falling. Any other state ignores the
        // move.
        if(busy)
            return;
        if(state == fallState)
        {
            busy = true;
            if(currentPiece.moveLeft())
                bluelava.repaintCanvas();
            busy = false;
        } else
        if(state == landState)
        {
            busy = true;
            if(currentPiece.moveLeft())
            {
                wakeUp();
                bluelava.repaintCanvas();
            }
            busy = false;
        }
    }

    public final void moveRight()
    {
        if(busy)
            return;
        if(state == fallState)
        {
            busy = true;
            if(currentPiece.moveRight())
                bluelava.repaintCanvas();
            busy = false;
        } else
        if(state == landState)
        {
            busy = true;
            if(currentPiece.moveRight())
            {
                wakeUp();
                bluelava.repaintCanvas();
            }
            busy = false;
        }
    }

    public final void rotatePiece()
    {
        // Same rules as moveLeft, applied to a clockwise turn.
        if(busy)
            return;
        if(state == fallState)
        {
            busy = true;
            if(currentPiece.rotateClockwise())
                bluelava.repaintCanvas();
            busy = false;
        } else
        if(state == landState)
        {
            busy = true;
            if(currentPiece.rotateClockwise())
            {
                wakeUp();
                bluelava.repaintCanvas();
            }
            busy = false;
        }
    }

    public final void rotatePieceBack()
    {
        if(busy)
            return;
        if(state == fallState)
        {
            busy = true;
            if(currentPiece.rotateCounterClockwise())
                bluelava.repaintCanvas();
            busy = false;
        } else
        if(state == landState)
        {
            busy = true;
            if(currentPiece.rotateCounterClockwise())
            {
                wakeUp();
                bluelava.repaintCanvas();
            }
            busy = false;
        }
    }

    public final void hardDrop()
    {
        if(busy)
            return;
        if(state == fallState || state == landState)
        {
            busy = true;
            // The piece goes to the bottom and locks at once with no land delay; wakeUp ends the
            // loop's current wait so lineClearState's update runs on the next pass.
            currentPiece.dropToBottom(scoreboard);
            currentPiece.lock();
            currentPiece = null;
            setState(lineClearState);
            busy = false;
            wakeUp();
        }
    }

    public final void startSoftDrop()
    {
        // In fallState the wake ends a long fall wait so the next one uses 25 ms; in other states
        // only the flag is set.
        softDrop = true;
        if(state == fallState)
            wakeUp();
    }

    public final void stopSoftDrop()
    {
        // A 25 ms wait already running just finishes; the next fall wait uses the level delay
        // again.
        softDrop = false;
    }

    public final void holdPiece()
    {
        if(busy)
            return;
        // Only a falling or landing piece can be held, and only once per spawn.
        if((state != fallState && state != landState) || !holdPending)
            return;
        busy = true;
        holdPending = false;
        ActivePiece previous = heldPiece;
        heldPiece = currentPiece;
        // The stored piece is kept in its first rotation.
        heldPiece.rotation = 0;
        if(previous == null)
        {
            // With nothing held yet, the next queued piece comes in; otherwise the held one is
            // reset and swapped back.
            currentPiece = pieceFactory.takeNext(board);
        } else
        {
            currentPiece = previous;
            currentPiece.reset();
        }
        currentPiece.updateGhost();
        busy = false;
        wakeUp();
        // The swapped-in piece gets the same placement test as a spawn; fallState.enter also
        // recomputes the delay and clears soft drop.
        if(!currentPiece.canPlace(0, 0, -1))
        {
            setState(gameOverState);
            return;
        } else
        {
            setState(fallState);
            requestRepaint();
            return;
        }
    }

    public final synchronized boolean waitFor(long delay)
    {
        long currentTime = System.currentTimeMillis();
        // Example: a delay of 1000 with 40 ms spent since lastTick waits 960; after 1200 ms spent
        // it waits 1 ms, because wait(0) would block until notified. A delay of 0 skips this and
        // so does block until wakeUp.
        if(delay > 0L)
        {
            // time already spent since the last tick counts towards the delay
            if((delay -= currentTime - lastTick) <= 0L)
                delay = 1L;
        }
        try
        {
            // After stopGame every call returns false without waiting.
            if(stopped)
                return false;
            wait(delay);
            // The tick is taken after the wait, so the next delay counts from here.
            lastTick = System.currentTimeMillis();
            // While paused, waitFor(0) blocks until resumeGame's wakeUp and consumes that wake
            // request; the loop then repaints and repeats this wait with the already reduced
            // delay.
            if(pauseCount > 0)
            {
                waitFor(0L);
                bluelava.repaintCanvas();
                return waitFor(delay);
            }
        }
        catch(InterruptedException interruptedexception) { }
        // True means the wait ran out on its own; false means wakeUp was called, even before the
        // wait began, and callers skip their timed action.
        if(wakeRequested)
        {
            wakeRequested = false;
            return false;
        } else
        {
            return true;
        }
    }

    public final synchronized void wakeUp()
    {
        try
        {
            wakeRequested = true;
            notifyAll();
        }
        catch(IllegalMonitorStateException illegalmonitorstateexception) { }
    }

    /**
     * Only the first nested pause acts; it does not wake the loop, so the current wait runs out
     * before waitFor parks it.
     */
    public final void pauseGame()
    {
        pauseCount++;
        if(pauseCount > 1)
        {
            return;
        } else
        {
            scoreboard.pause();
            // Held keys and soft drop are cleared so no input carries over the pause.
            leftHeld = false;
            rightHeld = false;
            softDrop = false;
            board.setPaused(true);
            pieceFactory.setHidden(true);
            requestRepaint();
            bluelava.repaintCanvas();
            return;
        }
    }

    public final void resumeGame()
    {
        pauseCount--;
        if(pauseCount > 0)
        {
            return;
        } else
        {
            scoreboard.resume();
            leftHeld = false;
            rightHeld = false;
            softDrop = false;
            board.setPaused(false);
            pieceFactory.setHidden(false);
            requestRepaint();
            // A resume with no matching pause still runs the resume work and resets the count to
            // 0.
            pauseCount = 0;
            wakeUp();
            return;
        }
    }

    public final void requestRepaint()
    {
        repaintNeeded = true;
    }

    public final void clearRepaint()
    {
        repaintNeeded = false;
    }

    public final boolean isPaused()
    {
        if(pauseCount > 0)
        {
            return true;
        } else
        {
            return false;
        }
    }

   }
