import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class UrlEncoderTest {

	@Test
	public void safeTextIsKeptAndTheRestEncodedInTheCharset() {
		String safe = "Nokia6600-1.0_a*b.c";
		// The same object comes back when nothing needs escaping.
		assertSame(safe, UrlEncoder.encode(safe, "UTF-8"));
		assertEquals("a+b", UrlEncoder.encode("a b", "UTF-8"));
		assertEquals("SonyEricsson%2FK700i%3A1", UrlEncoder.encode("SonyEricsson/K700i:1", "UTF-8"));
		assertEquals("%E4%BF%84x%E6%96%B9", UrlEncoder.encode("俄x方", "UTF-8"));
		assertEquals("%C4%E3", UrlEncoder.encode("你", "GBK"));
		// An unknown charset falls back to UTF-8.
		assertEquals("%E4%BD%A0", UrlEncoder.encode("你", "no-such-charset"));
	}
}
