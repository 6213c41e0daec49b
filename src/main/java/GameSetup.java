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
		if (TetrisScreen.launchCount != 1) {
			bluelava.showScreen("disclaimer", null);
		} else {
			bluelava.showScreen("EALogo", null);
			
		}
	}

	public final void readState(DataInputStream in) throws IOException {
		TetrisScreen.lines = in.readInt();
		TetrisScreen.level = in.readInt();
		TetrisScreen.pieceCount = in.readInt();
		TetrisScreen.maxCombo = in.readInt();
		TetrisScreen.bestLines = in.readInt();
		TetrisScreen.bestLevel = in.readInt();
		TetrisScreen.bestPieces = in.readInt();
		TetrisScreen.bestCombo = in.readInt();
		TetrisScreen.bestTime = in.readInt();
		TetrisScreen.bestScore = in.readInt();
		SoundManager.setMuted(in.readBoolean());
		TetrisScreen.gameMode = in.readByte();
		TetrisScreen.soundEnabled = in.readBoolean();
		TetrisScreen.sfxMode = in.readByte();
		TetrisScreen.launchCount = in.readInt();
	}

	public final void writeState(DataOutputStream out) throws IOException {
		out.writeInt(TetrisScreen.lines);
		out.writeInt(TetrisScreen.level);
		out.writeInt(TetrisScreen.pieceCount);
		out.writeInt(TetrisScreen.maxCombo);
		out.writeInt(TetrisScreen.bestLines);
		out.writeInt(TetrisScreen.bestLevel);
		out.writeInt(TetrisScreen.bestPieces);
		out.writeInt(TetrisScreen.bestCombo);
		out.writeInt(TetrisScreen.bestTime);
		out.writeInt(TetrisScreen.bestScore);
		out.writeBoolean(SoundManager.isMuted());
		out.writeByte(TetrisScreen.gameMode);
		out.writeBoolean(TetrisScreen.soundEnabled);
		out.writeByte(TetrisScreen.sfxMode);
		out.writeInt(TetrisScreen.launchCount);
	}

	public final void resetState() {
		switch (TetrisScreen.gameMode) {
		case 0:
			TetrisScreen.lines = 0;
			TetrisScreen.level = 0;
			TetrisScreen.bestLines = 0;
			TetrisScreen.pieceCount = 0;
			TetrisScreen.maxCombo = 0;
			break;
		case 1:
			TetrisScreen.bestLevel = 0;
			TetrisScreen.bestPieces = 0;
			TetrisScreen.bestCombo = 0;
			break;
		case 2:
			TetrisScreen.bestTime = 0;
			TetrisScreen.bestScore = 9999;
		}
	}
}
