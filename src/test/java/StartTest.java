import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Start: disclaimer, confirm, logo, legal pages, main menu; a second start skips the disclaimer,
 * and a page turned by hand stays turned.
 */
public class StartTest {

	@Test
	public void firstStartShowsDisclaimerThenLogoLegalAndMenuAndSecondStartGoesToLogo() throws Exception {
		// The disclaimer shows only while no accepted flag is saved.
		Phone.start();
		assertTrue(bluelava.isCurrent("disclaimer"));
		Phone.press(Phone.SOFT_LEFT);
		assertTrue(bluelava.isCurrent("EALogo"));
		Phone.await("the legal pages", () -> bluelava.isCurrent("ttclegal"));
		ScrollingTextScreen legal = (ScrollingTextScreen) bluelava.screens.get("ttclegal");
		Phone.await("the second legal page", () -> legal.page == 1);
		Phone.await("the main menu", () -> bluelava.isCurrent("mainmenu"));
		assertEquals("俄罗斯方块", TextResources.legalText[TextResources.LEGAL_1]);

		// a new start of the game, with the statics of a fresh VM, finds the disclaimer accepted
		bluelava.canvas = null;
		TetrisScreen.disclaimerAccepted = 0;
		Phone.start();
		assertTrue(bluelava.isCurrent("EALogo"));
		assertEquals(1, TetrisScreen.disclaimerAccepted);

		// paging down before the legal text turns its own page keeps the second page shown
		Phone.await("the legal pages", () -> bluelava.isCurrent("ttclegal"));
		ScrollingTextScreen again = (ScrollingTextScreen) bluelava.screens.get("ttclegal");
		// DOWN turns to the second page by hand.
		Phone.press(Phone.DOWN);
		assertEquals(1, again.page);
		// Waits until the timer falls below 14; the page must still be 1 after that.
		Phone.await("the legal text's own page turn", () -> again.timer < 14);
		assertEquals(1, again.page);
	}
}
