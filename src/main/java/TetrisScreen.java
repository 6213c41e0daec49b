import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

public final class TetrisScreen extends GameScreen {
	public GameThread gameLoop;

	public BoardRenderer renderer;

	public boolean started;

	public static boolean playing;

	public static byte gameMode;

	public static int marathonScore;

	public static int marathonLevel;

	public static int marathonRate;

	public static int marathonRating;

	public static int marathonLines;

	public static int timedScore;

	public static int timedLevel;

	public static int timedLines;

	public static int raceScore;

	public static int raceTime = 9999;

	public static int disclaimerAccepted;

	public static boolean showGhost;

	public static byte startLevel = 1;

	public static Timer keyTimer;

	public final void resume() {
		bluelava.removeCurrentCommands();
	}

	@Override
	public final void onEnter(Object arg) {
		super.active = true;
		this.started = false;
		playing = true;
	}

	@Override
	public final void onRelease() {
		this.started = false;
		if (keyTimer != null) {
			keyTimer.cancel();
			keyTimer = null;
		}
		if (this.gameLoop != null) {
			this.gameLoop.stopGame();
			this.gameLoop = null;
		}
		if (this.renderer != null) {
			this.renderer.releaseImages();
			this.renderer = null;
		}
		bluelava.lastTime = 0L;
	}

	@Override
	public final void onPause() {
		if (this.gameLoop == null) {
			this.gameLoop = new GameThread();
			this.renderer = new BoardRenderer();
			this.renderer.initBoard(bluelava.getCanvasWidth(),
					bluelava.getCanvasHeight());
			this.started = true;
			bluelava.lastTime = 0L;
		} else {
			this.gameLoop.resumeGame();
		}
		
	}

	@Override
	public final void onResume() {
		if (!this.gameLoop.isAlive()) {
			this.gameLoop.start();
			bluelava.repaintCanvas();
		}
		if (this.started && playing) {
			this.resume();
		}
		
		BoardRenderer.refreshInstance(Scoreboard.lastLevel);
		bluelava.startTimer();
	}

	@Override
	public final void onExit() {
		if (this.gameLoop != null && this.started) {
			this.gameLoop.pauseGame();
			bluelava.removeCurrentCommands();
			
		}
		bluelava.stopTimer();
	}

	@Override
	public final void onLeave() {
		if (this.started && playing) {
			bluelava.showScreen("paused", null);
			
		}
		
	}

	@Override
	public final void paint(Graphics g, boolean clip) {
		if (bluelava.lastTime >= 300L
				&& !bluelava.menuHelper.isActivated()) {
			bluelava.showPurchaseScreen();
			bluelava.lastTime = 0L;
		}
		if (this.gameLoop != null) {
			this.renderer.drawFrame(g, this.gameLoop);
		}
	}

	@Override
	public final boolean handleKey(int code) {
		switch (code) {
		case 14: case 3:
			this.gameLoop.moveLeft();
			GameThread.leftHeld = true;
			this.startKeyRepeat();
			break;

		case 16: case 4:
			this.gameLoop.moveRight();
			GameThread.rightHeld = true;
			this.startKeyRepeat();
			break;

		case 13: case 5: case 15: case 17: case 21:
			this.gameLoop.rotatePiece();
			break;

		case 1: case 12:
			this.gameLoop.hardDrop();
			break;

		case 2: case 18:
			this.gameLoop.startSoftDrop();
			break;

		case 20: case 11: case 19:
			this.gameLoop.rotatePieceBack();
			break;

		case 10:
			this.gameLoop.holdPiece();
			break;

		case 24:
			this.onLeave();
			bluelava.repaintCanvas();
			break;
		}

		return true;
	}

	public final boolean handleKeyRelease(int code) {
		this.gameLoop.stopSoftDrop();
		GameThread.leftHeld = false;
		GameThread.rightHeld = false;
		
		return true;
	}

	public final boolean update() {
		Scoreboard.elapsedMillis += 200L;
		++bluelava.lastTime;
		return false;
	}

	// repeats the held left/right move until the key is released
	public final void startKeyRepeat() {
		if (keyTimer != null) {
			keyTimer.cancel();
			keyTimer = null;
		}
		keyTimer = new Timer();
		keyTimer.schedule(new TimerTask() {
			public final void run() {
				if (GameThread.leftHeld) {
					TetrisScreen.this.gameLoop.moveLeft();
				} else if (GameThread.rightHeld) {
					TetrisScreen.this.gameLoop.moveRight();
				} else {
					TetrisScreen.keyTimer.cancel();
					TetrisScreen.keyTimer = null;
				}
			}
		}, 200L, 25L);
	}
}
