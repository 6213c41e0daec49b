public final class ResultRecord
{

	public int score;
	public int lines;
	public int level;

	public int rate;
	public int period;
	public int seconds;
	
	public boolean isRecord;


	public ResultRecord(int score, int lines, int level, long gameTime)
	{
		this.score = score;
		this.lines = lines;
		this.level = level;
		
		this.rate = (this.level > 0 ? this.score * this.lines * 100 / 1789110 : 0);
		this.period = this.score / (1192 + this.rate / 2);
		this.seconds = (int)(gameTime / 100L);
		
		this.isRecord = false;
		
		switch (TetrisScreen.gameMode)
		{
		case 0: 
			if (this.score >= TetrisScreen.lines)
			{
				TetrisScreen.lines = this.score;
				TetrisScreen.level = this.lines;
				TetrisScreen.bestLines = this.level;
				
				TetrisScreen.pieceCount = this.rate;
				TetrisScreen.maxCombo = this.period;
				this.isRecord = true;
			}
			break;
		case 1: 
			if (this.score >= TetrisScreen.bestLevel)
			{
				TetrisScreen.bestLevel = this.score;
				TetrisScreen.bestPieces = this.lines;
				TetrisScreen.bestCombo = this.level;
				this.isRecord = true;
			}
			break;
		case 2: 
			if ((this.level <= 0) && (this.seconds <= TetrisScreen.bestScore))
			{
				TetrisScreen.bestScore = this.seconds;
				TetrisScreen.bestTime = this.score;
				this.isRecord = true;
			}
			break;
		}
		bluelava.savePrefs();
	}
}
