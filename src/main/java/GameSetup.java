import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class GameSetup {
	public GameSetup() {
		ScreenPainter.headerStyle = new TextRenderer("/a5.fnt");
		ScreenPainter.bodyStyle = new TextRenderer("/a10.fnt");
		ScreenPainter.valueStyle = new TextRenderer("/a16.fnt");
		ScreenPainter.footerStyle = new TextRenderer("/a5noat.fnt");
		TextResources.loadTexts();
		PopupMenu.registerStyle(ScreenPainter.bodyStyle,
				ScreenPainter.bodyStyle, ScreenPainter.headerStyle, 4227327, 0,
				16756800, "basic");
		bluelava.registerScreen(new SplashScreen(), "EALogo");
		bluelava.registerScreen(new ScrollingTextScreen(), "ttclegal");
		bluelava.registerScreen(new MenuScreen(), "mainmenu");
		bluelava.registerScreen(new GameOverScreen(), "records");
		bluelava.registerScreen(new TextViewScreen(), "help");
		bluelava.registerScreen(new SettingsScreen(), "options");
		bluelava.registerScreen(new ClearScoresScreen(),
				"clearscores");
		bluelava.registerScreen(new GameSelectScreen(), "gameselect");
		bluelava.registerScreen(new TetrisScreen(), "tetris");
		bluelava.registerScreen(new PauseMenuScreen(), "paused");
		bluelava.registerScreen(new WebsiteScreen(), "website");
		bluelava.registerScreen(new AboutScreen(), "about");
		bluelava.registerScreen(new DisclaimerScreen(), "disclaimer");
		bluelava.registerScreen(new ExitConfirmScreen(), "exitconfirm");
		bluelava.registerScreen(new ExitWebsiteLinkScreen(), "xjoyexitconfirm");
		bluelava.registerScreen(new WebsiteLinkScreen(), "moregames");
	}

	public final void showStartScreen() {
		if (TetrisScreen.disclaimerAccepted != 1) {
			bluelava.showScreen("disclaimer", null);
		} else {
			bluelava.showScreen("EALogo", null);
			
		}
	}

	public final void readState(DataInputStream in) throws IOException {
		TetrisScreen.marathonScore = in.readInt();
		TetrisScreen.marathonLevel = in.readInt();
		TetrisScreen.marathonRate = in.readInt();
		TetrisScreen.marathonRating = in.readInt();
		TetrisScreen.marathonLines = in.readInt();
		TetrisScreen.timedScore = in.readInt();
		TetrisScreen.timedLevel = in.readInt();
		TetrisScreen.timedLines = in.readInt();
		TetrisScreen.raceScore = in.readInt();
		TetrisScreen.raceTime = in.readInt();
		SoundManager.setMuted(in.readBoolean());
		TetrisScreen.gameMode = in.readByte();
		TetrisScreen.showGhost = in.readBoolean();
		TetrisScreen.startLevel = in.readByte();
		TetrisScreen.disclaimerAccepted = in.readInt();
	}

	public final void writeState(DataOutputStream out) throws IOException {
		out.writeInt(TetrisScreen.marathonScore);
		out.writeInt(TetrisScreen.marathonLevel);
		out.writeInt(TetrisScreen.marathonRate);
		out.writeInt(TetrisScreen.marathonRating);
		out.writeInt(TetrisScreen.marathonLines);
		out.writeInt(TetrisScreen.timedScore);
		out.writeInt(TetrisScreen.timedLevel);
		out.writeInt(TetrisScreen.timedLines);
		out.writeInt(TetrisScreen.raceScore);
		out.writeInt(TetrisScreen.raceTime);
		out.writeBoolean(SoundManager.isMuted());
		out.writeByte(TetrisScreen.gameMode);
		out.writeBoolean(TetrisScreen.showGhost);
		out.writeByte(TetrisScreen.startLevel);
		out.writeInt(TetrisScreen.disclaimerAccepted);
	}

	public final void resetState() {
		switch (TetrisScreen.gameMode) {
		case 0:
			TetrisScreen.marathonScore = 0;
			TetrisScreen.marathonLevel = 0;
			TetrisScreen.marathonLines = 0;
			TetrisScreen.marathonRate = 0;
			TetrisScreen.marathonRating = 0;
			break;
		case 1:
			TetrisScreen.timedScore = 0;
			TetrisScreen.timedLevel = 0;
			TetrisScreen.timedLines = 0;
			break;
		case 2:
			TetrisScreen.raceScore = 0;
			TetrisScreen.raceTime = 9999;
		}
	}
}
