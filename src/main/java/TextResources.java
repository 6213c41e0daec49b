import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class TextResources
{
  public static String[] helpText = new String[45];
  public static String[] legalText = new String[43];
  public static String[] xjoyText = new String[18];
  public static int textIndex1 = 1;
    public static int textIndex2 = 2;
    public static int textIndex3 = 3;
    public static int textIndex4 = 4;
    public static int textIndex5 = 5;
    public static int textIndex6 = 6;
    public static int textIndex7 = 7;
    public static int textIndex8 = 8;
    public static int textIndex9 = 9;
    public static int textIndex10 = 10;

    public static int textIndex11 = 11;
    public static int textIndex12 = 12;
    public static int textIndex13 = 13;
    public static int textIndex14 = 14;
    public static int textIndex15 = 15;
    public static int textIndex16 = 16;
    public static int textIndex17 = 17;
    public static int textIndex18 = 18;
    public static int textIndex19 = 19;
    public static int textIndex20 = 20;

    public static int textIndex21 = 21;
    public static int textIndex22 = 22;
    public static int textIndex23 = 23;
    public static int textIndex24 = 25;
    public static int textIndex25 = 26;
    public static int textIndex26 = 27;
    public static int textIndex27 = 28;
    public static int textIndex28 = 29;
    public static int textIndex29 = 30;
    public static int textIndex30 = 31;
    public static int textIndex31 = 32;
    public static int textIndex32 = 1;

    public static int textIndex33 = 2;
    public static int textIndex34 = 3;
    public static int textIndex35 = 4;
    public static int textIndex36 = 5;
    public static int textIndex37 = 6;
    public static int textIndex38 = 7;
    public static int textIndex39 = 8;
    public static int textIndex40 = 9;
    public static int textIndex41 = 10;
    public static int textIndex42 = 11;

    public static int textIndex43 = 12;
    public static int textIndex44 = 14;
    public static int textIndex45 = 15;
    public static int textIndex46 = 16;



      public static int textIndex47 = 1;
      public static int textIndex48 = 2;
      public static int textIndex49 = 3;
      public static int textIndex50 = 4;
      public static int textIndex51 = 5;
      public static int textIndex52 = 6;
      public static int textIndex53 = 7;
      public static int textIndex54 = 8;
      public static int textIndex55 = 9;
      public static int textIndex56 = 10;
      public static int textIndex57 = 11;
      public static int textIndex58 = 12;
      public static int textIndex59 = 13;
      public static int textIndex60 = 14;

      public static int textIndex61 = 15;
      public static int textIndex62 = 16;
      public static int textIndex63 = 17;
      public static int textIndex64 = 18;
      public static int textIndex65 = 19;
      public static int textIndex66 = 21;
      public static int textIndex67 = 22;
      public static int textIndex68 = 23;
      public static int textIndex69 = 24;
      public static int textIndex70 = 25;

      public static int textIndex71 = 26;
      public static int textIndex72 = 27;
      public static int textIndex73 = 28;
      public static int textIndex74 = 29;
      public static int textIndex75 = 30;
      public static int textIndex76 = 31;
      public static int textIndex77 = 32;
      public static int textIndex78 = 33;
      public static int textIndex79 = 34;
      public static int textIndex80 = 35;

      public static int textIndex81 = 36;
      public static int textIndex82 = 37;
      public static int textIndex83 = 38;
      public static int textIndex84 = 39;
      public static int textIndex85 = 40;
      public static int textIndex86 = 41;
      public static int textIndex87 = 42;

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



  public static String helpPath;

  public static final String loadTexts()
  {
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
      if(is==null)
      {
        is = bluelava.instance.getClass().getResourceAsStream("/es_" + fileName);
        helpPath = "es_help.txt";
      }
      else
      {
       System.out.println("is isn't null!");
      }
	   sb = new StringBuffer(2048);
     InputStreamReader isr = new InputStreamReader(is, "UTF-8");

      int ch;
      while ((ch = isr.read()) != -1)
      {
        sb.append((char) ch);
      }
      isr.close();    
	    String all = sb.toString();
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
      for (int i = 0; i < text.length; i++)
      {
        text[i] = "NO" + i;
      }
    }

  }

};
