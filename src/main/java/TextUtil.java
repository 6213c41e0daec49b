/*
 * String helpers for reading the JAR manifest and splitting text. readManifestValue finds a key by
 * plain text search, stripPrefix cuts a tagged constant after its first colon, and lastSegment
 * uses wrapText, which splits at a separator, a line break or a pixel width, to pick the last
 * dotted name of a manifest entry.
 */
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextUtil
{


    /**
     * "tag:a:b" gives "a:b"; text without a colon comes back unchanged.
     */
    public static final String stripPrefix(String s)
    {
        int index;
        if ((index = s.indexOf(":")) > -1)
        {
            return s.substring(index + 1);
        }
        return s;
    }

    public static final String readManifestValue(String key, String defaultValue)
    {
        String value = defaultValue;

        try
        {
            // Reads the whole manifest one byte at a time; the final -1 is also appended, as char
            // 0xFFFF.
            DataInputStream dataInputStream = new DataInputStream("uti1.class".getClass().getResourceAsStream("/META-INF/MANIFEST.MF"));

            int i = 0;
            StringBuffer buffer = new StringBuffer();
            while (i != -1)
            {
                i = dataInputStream.read();
                buffer.append( (char) i);
            }
            int index;
            // Matches the first place the key text occurs anywhere in the manifest; an absent key
            // returns the default untrimmed.
            if ( (index = buffer.toString().indexOf(key)) == -1)
            {
                return defaultValue;
            }
            // Skips the key and one character, the colon, and stops at the first newline; trim
            // then removes the space and any CR, so "APPID: 123\r\n" yields "123". An exception
            // before this point returns the default trimmed.
            value = buffer.toString().substring(index + key.length() + 1, buffer.length());
            value = value.substring(0, value.indexOf("\n"));
            dataInputStream.close();
        }
        catch (Exception ignored)
        {
        }
        return value.trim();
    }

    // Returns the last dotted part of the class field of a "name, icon, class" manifest entry.
    public static final String lastSegment(String s)
    {
        // Commas split the entry; with exactly three fields the third is used, with more the
        // second to last.
        String[] parts = wrapText(s, 1000, null, 0, ",");

        if (parts.length > 2)
        {
            String str = "";
            // " com.x.Main" splits at the dots and its last piece, "Main", is returned; an entry
            // with two or fewer fields comes back whole.
            String[] nameParts = wrapText(parts[( (parts.length == 3) ? parts.length - 1 : parts.length - 2)], 1000, null, 0, ".");

            if (nameParts.length == 0)
            {
                return str;
            }
            str = nameParts[nameParts.length - 1];
            return str;
        }

        return s;
    }

    public static final String[] wrapText(String text, int width, Font font, int margin,
                                          String separator)
    {

        int maxWidth = width - margin;

        String sb = text;

        // Appending the separator makes the final piece end like the others.
        if ( (separator != null) && (!separator.equals("")) && (!sb.endsWith(separator)))
        {
            sb = sb + separator;
        }

        // Width checks need a font, so a small one is created when none is passed.
        if (font == null)
        {
            font = Font.getFont(32, 0, Font.SIZE_SMALL);
        }

        int pos = 0;
        Vector lines = new Vector();

        int lineStart = 0;

        int lastBreak = 0;
        for (int index = 0; index < sb.length(); index++)
        {
            pos = index;
            // segment runs from lineStart up to but not including index, so a break is seen one
            // step after its character.
            String segment = sb.substring(lineStart, pos);

            int segmentWidth = font.stringWidth(segment);
            if ( (separator != null) && (segment.endsWith(separator)))
            {
                // Pieces cut at the separator keep it, so splitting "a.bc" at "." yields "a." then
                // "bc"; pieces of one character or less are dropped.
                String line = sb.substring(lineStart, pos);
                if (line.length() > 1)
                {
                    lines.addElement(line);
                }
                lastBreak = lineStart = pos;
            }
            else if (segment.endsWith("\r\n"))
            {
                String line = sb.substring(lineStart, pos - 2);
                if (line.length() > 1)
                {
                    lines.addElement(line);
                }
                lastBreak = lineStart = pos;
            }
            else if (segment.endsWith("\n") || segment.endsWith("\r"))
            {
                String line = sb.substring(lineStart, pos - 1);
                if (line.length() > 1)
                {
                    lines.addElement(line);
                }
                lastBreak = lineStart = pos;
            }
            else if ( (segmentWidth > maxWidth - font.stringWidth("一")) && (segmentWidth <= maxWidth))
            {
                lines.addElement(segment);
                lastBreak = lineStart = pos;
            }
        }
        // pos stops at length minus one, so for non-empty text the remainder from lastBreak is
        // added here after one trailing line break or separator is removed.
        if ( (pos < sb.length()))
        {
            try
            {
                String line = sb.substring(lastBreak, sb.length());
                if (line.endsWith("\r\n"))
                {
                    line = line.substring(0, line.length() - 2);
                }
                else if ( (line.endsWith("\n")) || (line.endsWith("\r")))
                {
                    line = line.substring(0, line.length() - 1);
                }
                else if ( (separator != null) && (line.endsWith(separator)))
                {
                    line = line.substring(0, line.length() - 1);
                }
                if ( (line != null) && (line != ""))
                {
                    lines.addElement(line);

                }
            }
            catch (Exception e)
            {
            }

        }

        String[] result = new String[lines.size()];

        for (int j = 0; j < lines.size(); j++)
        {
            result[j] = (String) lines.elementAt(j);
        }

        return result;
    }

}
