import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameOverScreen extends GameScreen {
	public int score;

	public int lines;

	public int pieces;

	public int combo;

	public int time;

	public int bestScore;

	public String message;

	public boolean fromRecord;

	@Override
	public final void onEnter(Object arg) {
		super.active = true;
		this.score = 0;
		this.lines = 0;
		this.pieces = 0;
		this.combo = 0;
		this.time = 0;
		this.bestScore = 0;
		if (arg != null) {
			ResultRecord rec = (ResultRecord) arg;
			this.fromRecord = true;
			this.message = rec.isRecord ? TextResources.helpText[TextResources.textIndex27]
					: "GAME OVER";
			this.score = rec.score;
			this.lines = rec.lines;
			this.pieces = rec.level;
			this.combo = rec.rate;
			this.time = rec.period;
			this.bestScore = rec.seconds;
		} else {
			this.fromRecord = false;
			this.message = TextResources.helpText[TextResources.textIndex16];
			switch (TetrisScreen.gameMode) {
			case 2:
				this.score = TetrisScreen.bestTime;
				this.bestScore = TetrisScreen.bestScore;
				break;
			case 1:
				this.score = TetrisScreen.bestLevel;
				this.lines = TetrisScreen.bestPieces;
				this.pieces = TetrisScreen.bestCombo;
				break;
			case 0:
				this.score = TetrisScreen.lines;
				this.lines = TetrisScreen.level;
				this.pieces = TetrisScreen.bestLines;
				this.combo = TetrisScreen.pieceCount;
				this.time = TetrisScreen.maxCombo;
			}
			
		}
	}

	@Override
	public final void drawFrame(Graphics g, int x, int y) {

		switch (TetrisScreen.gameMode) {
		case 1:
			ScreenPainter.drawStageScreen(this.message, this.score,
					this.lines, this.pieces);
			break;
		case 2:
			ScreenPainter.drawTimeScreen(this.message, this.score,
					this.bestScore);
			break;
		case 0:
			ScreenPainter.drawResultScreen(this.message, this.score,
					this.lines, this.pieces, this.combo, this.time);
			break;

		}

	}

	@Override
	public final void paint(Graphics g, boolean clip) {
		g.drawImage(bluelava.backBuffer, 0, 0, 20);
		ScreenPainter.bodyStyle.drawText(g,
				TextResources.helpText[TextResources.textIndex28],
				bluelava.getCanvasWidth() / 2, bluelava.getCanvasHeight()
						- Font.getDefaultFont().getHeight(), 1);
	}

	@Override
	public final boolean handleKey(int code) {
		if (this.fromRecord) {
			bluelava.replaceScreen("mainmenu", null);
		} else {
			bluelava.popScreen();
		}
		return true;
	}
}
