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
		
		switch (GameStats.gameMode)
		{
		case 0: 
			if (this.score >= GameStats.lines)
			{
				GameStats.lines = this.score;
				GameStats.level = this.lines;
				GameStats.bestLines = this.level;
				
				GameStats.pieceCount = this.rate;
				GameStats.maxCombo = this.period;
				this.isRecord = true;
			}
			break;
		case 1: 
			if (this.score >= GameStats.bestLevel)
			{
				GameStats.bestLevel = this.score;
				GameStats.bestPieces = this.lines;
				GameStats.bestCombo = this.level;
				this.isRecord = true;
			}
			break;
		case 2: 
			if ((this.level <= 0) && (this.seconds <= GameStats.bestScore))
			{
				GameStats.bestScore = this.seconds;
				GameStats.bestTime = this.score;
				this.isRecord = true;
			}
			break;
		}
		bluelava.savePrefs();
	}
}
