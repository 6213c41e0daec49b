import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextResourcesTest {

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
	}

	/**
	 * Every entry must be non-null and hold no line feed, so a file split wrongly fails here, and
	 * the last entry shows the whole array was filled.
	 */
	private static void assertLoaded(String[] text, String last) {
		for (int i = 0; i < text.length; i++) {
			assertNotNull("line " + i, text[i]);
			assertEquals("line " + i, -1, text[i].indexOf('\n'));
		}
		assertEquals(last, text[text.length - 1]);
	}

	@Test
	public void eachFileLoadsToTheFullLengthOfItsArray() {
		TextResources.loadTexts();
		assertLoaded(TextResources.helpText, "访问网站");
		assertLoaded(TextResources.legalText, "感谢您的支持！");
		assertLoaded(TextResources.xjoyText, "下一个");
		assertEquals("/sc_help.txt", TextResources.helpPath);
		assertEquals("开始游戏", TextResources.helpText[TextResources.startGameIndex]);
		assertNotNull(bluelava.instance.getClass().getResourceAsStream(TextResources.helpPath));
	}
}
