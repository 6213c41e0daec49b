import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The three website screens, each from its entry: options (a 'D' address), more games, and the way out. */
public class WebsiteTest {

	@Test
	public void websiteScreensOpenFromOptionsMoreGamesAndExit() throws Exception {
		Phone.startToMenu();

		// options: the website entry shows the address in 16-character lines; any key goes back
		Phone.press(new int[] { Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE });
		assertTrue(bluelava.isCurrent("options"));
		Phone.press(new int[] { Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE });
		assertTrue(bluelava.isCurrent("website"));
		WebsiteScreen website = (WebsiteScreen) bluelava.screens.get("website");
		// The address is cut into 16-character lines, so this first line is exactly 16 characters
		// long.
		assertEquals("WAP.EXAMPLE.COM/", website.textView.items[0].label);
		assertEquals("GAMES", website.textView.items[1].label);
		Phone.press(Phone.DOWN);
		assertTrue(bluelava.isCurrent("options"));
		Phone.press(new int[] { Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.FIRE });

		// more games, before exit in the main menu; its right soft key comes back
		Phone.press(new int[] { Phone.DOWN, Phone.DOWN, Phone.FIRE });
		assertTrue(bluelava.isCurrent("moregames"));
		assertEquals("http://wap.example.com/", ((WebsiteLinkScreen) bluelava.screens.get("moregames")).url);
		Phone.press(Phone.SOFT_RIGHT);
		assertTrue(bluelava.isCurrent("mainmenu"));

		// exit confirmed goes to the website screen, whose right soft key ends the game
		Phone.press(new int[] { Phone.DOWN, Phone.FIRE, Phone.DOWN, Phone.FIRE });
		assertTrue(bluelava.isCurrent("xjoyexitconfirm"));
		// The game is still the running MIDlet before the right soft key, so the wait below shows
		// that this key ended it.
		assertTrue(MIDletBridge.getCurrentMIDlet() == bluelava.instance);
		Phone.press(Phone.SOFT_RIGHT);
		// This waits rather than asserting at once, since the game need not have ended when press
		// returns.
		Phone.await("the game to end", () -> MIDletBridge.getCurrentMIDlet() != bluelava.instance);
	}
}
