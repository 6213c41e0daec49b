import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public final class UrlEncoder {
	private static boolean[] safeChars;

	public static String encoding;

	static {
		encoding = null;
		safeChars = new boolean[256];
		for (int i = 97; i <= 122; i++) {
			safeChars[i] = true;
		}
		for (int i = 65; i <= 90; i++) {
			safeChars[i] = true;
		}
		for (int i = 48; i <= 57; i++) {
			safeChars[i] = true;
		}
		safeChars[32] = true;
		safeChars[45] = true;
		safeChars[95] = true;
		safeChars[46] = true;
		safeChars[42] = true;

		// Obtain default encoding
		encoding = System.getProperty("microedition.encoding");
		if (encoding == null || encoding.trim().length() == 0) {
			encoding = "UTF-8";
		}
	}

	public static final String encode(String s, String enc) {
		StringBuffer out = new StringBuffer(s.length());
		ByteArrayOutputStream buf = new ByteArrayOutputStream(10);
		OutputStreamWriter writer = null;
		boolean needToChange = false;
		boolean wroteUnencodedChar = false;
		try {
			writer = new OutputStreamWriter(buf, enc);
		} catch (UnsupportedEncodingException e) {
			try {
				enc = encoding;
				writer = new OutputStreamWriter(buf, enc);
			} catch (UnsupportedEncodingException uee) {
			}
		}
		for (int i = 0; i < s.length(); i++) {
			int c = s.charAt(i);
			if ((c < 256) && UrlEncoder.safeChars[c]) {
				if (c == ' ') {
					c = '+';
					needToChange = true;
				}
				out.append((char) c);
				wroteUnencodedChar = true;
			} else {
				// convert to external encoding before hex conversion
				try {
					if (wroteUnencodedChar) { // recreate the writer after
						// unencoded characters
						writer = new OutputStreamWriter(buf, enc);
						wroteUnencodedChar = false;
					}
					if (writer != null) {
						writer.write(c);
					}
					/*
					 * If this character represents the start of a Unicode
					 * surrogate pair, then pass the next character too.
					 */
					if ((c >= 0xD800) && (c <= 0xDBFF)) {
						if ((i + 1) < s.length()) {
							int d = s.charAt(i + 1);
							if ((d >= 0xDC00) && (d <= 0xDFFF)) {
								writer.write(d);
								i++;
							}
						}
					}
					writer.flush();
				} catch (IOException e) {
					buf.reset();
					continue;
				}
				byte[] ba = buf.toByteArray();
				for (int j = 0; j < ba.length; j++) {
					out.append('%');
					char ch = UrlEncoder.hexDigit(ba[j] >> 4 & 0xF, 16);
					if (UrlEncoder.isAsciiLetter(ch)) {
						ch -= 32;
					}
					out.append(ch);
					ch = UrlEncoder.hexDigit(ba[j] & 0xF, 16);
					if (UrlEncoder.isAsciiLetter(ch)) {
						ch -= 32;
					}
					out.append(ch);
				}
				buf.reset();
				needToChange = true;
			}
		}
		return (needToChange ? out.toString() : s);
	}

	private static boolean isAsciiLetter(char c) {
		return (c >= 97 && c <= 122) || (c >= 65 && c <= 90);
	}

	private static char hexDigit(int x, int radix) {
		if (x >= radix || x < 0) {
			return '\0';
		}
		if (radix < 2 || radix > 36) {
			return '\0';
		}
		if (x < 10) {
			return (char) (48 + x);
		}
		return (char) (87 + x);
	}
}
