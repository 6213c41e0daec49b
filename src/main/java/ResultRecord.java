/**
 * Computes derived figures for a finished game. Depending on TetrisScreen.gameMode, it overwrites
 * that mode's stored best when this game qualifies, then saves preferences.
 */
public final class ResultRecord
{

	public int score;
	public int level;
	public int lines;

	public int rate;
	public int rating;
	public int tenths;
	
	public boolean isRecord;


	public ResultRecord(int score, int level, int lines, long gameTime)
	{
		this.score = score;
		this.level = level;
		this.lines = lines;
		
		// rate is 0 when no lines were cleared. Otherwise, score 50000 at level 5 gives 25,000,000
		// / 1789110 = 13, and rating = 50000 / (1192 + 6) = 41.
		this.rate = (this.lines > 0 ? this.score * this.level * 100 / 1789110 : 0);
		this.rating = this.score / (1192 + this.rate / 2);
		// gameTime is divided by 100, so 12345 becomes 123.
		this.tenths = (int)(gameTime / 100L);
		
		this.isRecord = false;
		
		switch (TetrisScreen.gameMode)
		{
		case 0: 
			// Using >= lets a tie replace the stored best.
			if (this.score >= TetrisScreen.marathonScore)
			{
				TetrisScreen.marathonScore = this.score;
				TetrisScreen.marathonLevel = this.level;
				TetrisScreen.marathonLines = this.lines;
				
				TetrisScreen.marathonRate = this.rate;
				TetrisScreen.marathonRating = this.rating;
				this.isRecord = true;
			}
			break;
		case 1: 
			if (this.score >= TetrisScreen.timedScore)
			{
				TetrisScreen.timedScore = this.score;
				TetrisScreen.timedLevel = this.level;
				TetrisScreen.timedLines = this.lines;
				this.isRecord = true;
			}
			break;
		case 2: 
			if ((this.lines <= 0) && (this.tenths <= TetrisScreen.raceTime))
			{
				TetrisScreen.raceTime = this.tenths;
				TetrisScreen.raceScore = this.score;
				this.isRecord = true;
			}
			break;
		}
		// Runs for every result, whether or not it set a record.
		bluelava.savePrefs();
	}
}
