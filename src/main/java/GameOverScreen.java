import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameOverScreen extends GameScreen {
	public int score;

	public int level;

	public int lines;

	public int rate;

	public int rating;

	public int tenths;

	public String message;

	public boolean fromRecord;

	@Override
	public final void onEnter(Object arg) {
		super.active = true;
		this.score = 0;
		this.level = 0;
		this.lines = 0;
		this.rate = 0;
		this.rating = 0;
		this.tenths = 0;
		if (arg != null) {
			ResultRecord rec = (ResultRecord) arg;
			this.fromRecord = true;
			this.message = rec.isRecord ? TextResources.helpText[TextResources.NEW_RECORD]
					: "GAME OVER";
			this.score = rec.score;
			this.level = rec.level;
			this.lines = rec.lines;
			this.rate = rec.rate;
			this.rating = rec.rating;
			this.tenths = rec.tenths;
		} else {
			this.fromRecord = false;
			this.message = TextResources.helpText[TextResources.RECORDS_TITLE];
			switch (TetrisScreen.gameMode) {
			case 2:
				this.score = TetrisScreen.raceScore;
				this.tenths = TetrisScreen.raceTime;
				break;
			case 1:
				this.score = TetrisScreen.timedScore;
				this.level = TetrisScreen.timedLevel;
				this.lines = TetrisScreen.timedLines;
				break;
			case 0:
				this.score = TetrisScreen.marathonScore;
				this.level = TetrisScreen.marathonLevel;
				this.lines = TetrisScreen.marathonLines;
				this.rate = TetrisScreen.marathonRate;
				this.rating = TetrisScreen.marathonRating;
			}
			
		}
	}

	@Override
	public final void drawFrame(Graphics g, int w, int h) {

		switch (TetrisScreen.gameMode) {
		case 1:
			ScreenPainter.drawStageScreen(this.message, this.score,
					this.level, this.lines);
			break;
		case 2:
			ScreenPainter.drawTimeScreen(this.message, this.score,
					this.tenths);
			break;
		case 0:
			ScreenPainter.drawResultScreen(this.message, this.score,
					this.level, this.lines, this.rate, this.rating);
			break;

		}

	}

	@Override
	public final void paint(Graphics g, boolean clip) {
		g.drawImage(bluelava.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
		ScreenPainter.bodyStyle.drawText(g,
				TextResources.helpText[TextResources.PRESS_ANY_KEY],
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
