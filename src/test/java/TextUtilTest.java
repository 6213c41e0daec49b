import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextUtilTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
	}

	@Test
	public void stripPrefixDropsEverythingUpToTheFirstColon() {
		// Only the first colon counts, so later colons in the value are kept, and text with no
		// colon comes back whole.
		assertEquals("203.0.113.10/a:b", TextUtil.stripPrefix("$lib_chaNNel_URL$:203.0.113.10/a:b"));
		assertEquals("plain", TextUtil.stripPrefix("plain"));
		// The jar's manifest sets GATEWAY, so the default is not used; a missing key gives the
		// default.
		assertEquals("127.0.0.1:8099", TextUtil.readManifestValue("GATEWAY", "10.0.0.172:80"));
		assertEquals("fallback", TextUtil.readManifestValue("NO-SUCH-KEY", "fallback"));
	}

	@Test
	public void lastSegmentIsTheClassNameOfAMidletEntry() {
		// The space after the last comma is kept.
		assertEquals(" bluelava", TextUtil.lastSegment("Tetris, , bluelava"));
		assertEquals("Game", TextUtil.lastSegment("Tetris, /icon.png, com.zentro.Game"));
		assertEquals("Tetris", TextUtil.lastSegment("Tetris"));
	}

	@Test
	public void wrapTextBreaksAtSeparatorsLineEndsAndTheWidth() {
		assertArrayEquals(new String[] { "ab,", "cd,", "ef" }, TextUtil.wrapText("ab,cd,ef", 1000, null, 0, ","));
		assertArrayEquals(new String[] { "one", "two" }, TextUtil.wrapText("one\r\ntwo", 1000, null, 0, null));
		String[] lines = TextUtil.wrapText("一二三四五六七八九十", 60, null, 10, null);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			joined.append(lines[i]);
		}
		assertEquals("一二三四五六七八九十", joined.toString());
		assertTrue(lines.length > 1);
	}
}
