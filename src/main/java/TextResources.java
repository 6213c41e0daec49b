/*
 * Holds the game's text tables and the index constants into them. loadTexts fixes the language
 * prefix "sc", points helpPath at its help file, and has loadTextFile fill helpText, legalText and
 * xjoyText from resources named prefix_file, one line per array slot. The constants are plain
 * indices whose values repeat across groups, for example PAGE and MORE_GAMES are both 1, so each
 * must be used with the array it was written for; ExitWebsiteLinkScreen uses MORE_GAMES with
 * xjoyText and OK and CANCEL with helpText.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class TextResources
{
  /**
   * The array lengths, 45, 43 and 18, decide how many lines are read from each file.
   */
  public static String[] helpText = new String[45];
  public static String[] legalText = new String[43];
  public static String[] xjoyText = new String[18];
  /**
   * These indices are not final, so any code can change them at run time.
   */
  public static int PAGE = 1;
    public static int PAGE_OF = 2;
    public static int CANCEL = 5;
    public static int OK = 6;
    public static int GAME_SELECT_TITLE = 7;
    public static int MARATHON = 8;
    public static int MARATHON_INFO = 9;
    public static int TIMED = 10;
    public static int TIMED_INFO = 11;
    public static int RACE = 12;
    public static int RACE_INFO = 13;
    public static int RECORDS_TITLE = 16;
    public static int MUSIC = 23;
    public static int PAUSE_TITLE = 25;
    public static int RESUME = 26;
    public static int MAIN_MENU = 27;
    public static int NEW_RECORD = 28;
    public static int PRESS_ANY_KEY = 29;

    public static int MORE_GAMES = 1;
    public static int MORE_GAMES_SITE = 2;
    public static int MORE_GAMES_VISIT = 3;
    public static int SCORE = 5;
    public static int LEVEL = 7;
    public static int RATE = 9;
    public static int LINES = 10;
    public static int RATING = 11;
    public static int TIME = 12;

      public static int LEGAL_1 = 1;
      public static int LEGAL_2 = 2;
      public static int LEGAL_3 = 3;
      public static int LEGAL_4 = 4;
      public static int LEGAL_5 = 5;
      public static int LEGAL_6 = 6;
      public static int LEGAL_7 = 7;
      public static int LEGAL_8 = 8;
      public static int LEGAL_9 = 9;
      public static int LEGAL_10 = 10;
      public static int LEGAL_11 = 11;
      public static int LEGAL_12 = 12;

      public static int TRIAL_1 = 13;
      public static int TRIAL_2 = 14;
      public static int TRIAL_3 = 15;
      public static int TRIAL_4 = 16;
      public static int TRIAL_5 = 17;
      public static int TRIAL_6 = 18;
      public static int TRIAL_7 = 19;

      public static int ABOUT_1 = 21;
      public static int ABOUT_2 = 22;
      public static int ABOUT_3 = 23;
      public static int ABOUT_4 = 24;
      public static int ABOUT_5 = 25;
      public static int ABOUT_6 = 26;
      public static int ABOUT_7 = 27;
      public static int ABOUT_8 = 28;
      public static int ABOUT_9 = 29;

      public static int CONTROLS_1 = 30;
      public static int CONTROLS_2 = 31;
      public static int CONTROLS_3 = 32;
      public static int CONTROLS_4 = 33;
      public static int CONTROLS_5 = 34;
      public static int CONTROLS_6 = 35;
      public static int CONTROLS_7 = 36;

      public static int VERSION_1 = 37;
      public static int VERSION_2 = 38;
      public static int VERSION_3 = 39;
      public static int VERSION_4 = 40;
      public static int VERSION_5 = 41;
      public static int VERSION_6 = 42;

    public static int EXIT_TITLE = 3;
    public static int CLEAR_SCORES = 4;
    public static int OPTIONS_TITLE = 14;
    public static int BACK = 15;
    public static int START_LEVEL = 17;
    public static int GHOST_PIECE = 18;
    public static int AUDIO = 24;
    public static int HUD_CAPTION = 33;
    public static int offIndex = 34;
    public static int onIndex = 35;
    public static int startGameIndex = 36;
    public static int gameSelectIndex = 37;
    public static int recordsIndex = 38;
    public static int helpIndex = 39;
    public static int optionsIndex = 40;
    public static int aboutIndex = 41;
    public static int exitIndex = 42;
    public static int startingIndex = 43;
    public static int visitWebsiteTitle = 44;
    public static int moreGamesIndex = 19;

    public static int SIDE_STAT_LABEL = 4;
    public static int HELD_LABEL = 13;
    public static int UPPER_STAT_LABEL = 14;
    public static int UPPER_STAT_ALT_LABEL = 15;
    public static int LOWER_STAT_LABEL = 16;
    public static int QUEUE_LABEL = 17;



  /**
   * Set by loadTexts, and changed by loadTextFile when it falls back to the "es" resources,
   * without a leading slash in that case.
   */
  public static String helpPath;

  public static final String loadTexts()
  {
    // substring(0, 2) of "sc" is "sc", giving "/sc_help.txt" and the resources "/sc_txt.txt",
    // "/sc_legal.txt" and "/sc_xjoy_txt.txt".
    String screenLang = "sc";

    final String s = screenLang.substring(0, 2);
    helpPath = "/" + s + "_help.txt";

    loadTextFile(s, "txt.txt", helpText);

    loadTextFile(s, "legal.txt", legalText);
    loadTextFile(s, "xjoy_txt.txt", xjoyText);

    return s;
  }

  // Reads a UTF-8 resource and splits it into CR LF separated lines.
  public static final void loadTextFile(final String s, final String fileName, String[] text)
  {
    InputStream is = null;
    StringBuffer sb = null;

    try
    {


      is = bluelava.instance.getClass().getResourceAsStream("/" + s + "_" + fileName);
      System.out.println("::::::::::::::::::::::/" + s + "_" + fileName + "::::::::::::::::::::::::::::::");
      // A missing resource falls back to the same file name with the prefix "es".
      if(is==null)
      {
        is = bluelava.instance.getClass().getResourceAsStream("/es_" + fileName);
        helpPath = "es_help.txt";
      }
      else
      {
       System.out.println("is isn't null!");
      }
	   // Decodes the whole stream as UTF-8, one char at a time, before splitting.
	   sb = new StringBuffer(2048);
     InputStreamReader isr = new InputStreamReader(is, "UTF-8");

      int ch;
      while ((ch = isr.read()) != -1)
      {
        sb.append((char) ch);
      }
      isr.close();    
	    String all = sb.toString();
      // The text is copied into a char array; an exception from the copy is printed and splitting
      // goes on with whatever the array holds.
      char[] re = new char[all.length()];
      try
      {	 
        sb.getChars(0, sb.length(), re, 0);
      }
      catch(Exception eee)
      {
		  System.out.println("here e:"+eee);
	  }
      int start = 0;
      int end = 0;
      // Each slot takes the chars up to the next CR, then skips two chars for the CR LF pair:
      // "A\r\nB\r\n" gives "A" then "B". Lines past the array length are never read, and a last
      // line without a CR takes the rest of the text.
      for (int j = 0; j < text.length; j++)
      {
        while (end < re.length && re[end] != '\r')
        {
          end++;
        }
        text[j] = new String(re, start, end - start);
        end++;
        end++;
        start = end;
      }

    }
    catch (IOException ex1)
    {
      // An IOException replaces every slot, including ones already filled, with "NO" and its
      // index, such as "NO3".
      for (int i = 0; i < text.length; i++)
      {
        text[i] = "NO" + i;
      }
    }

  }

};
