import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.Test;

/** The purchase prompt after the trial time: the activation request, the unpaid answer, and paid only when the test says so. */
public class PurchaseTest {
	private BillingStandIn standIn;

	@After
	public void stopStandIn() {
		// Stopping after each test frees the port for the next start.
		standIn.stop();
	}

	@Test
	public void promptAfterTrialGoesBackOrSendsActivationThroughTheGatewayAndStaysATrialUnlessPaid() throws Exception {
		// 8099 is the port the gateway route of HttpRequest sends to.
		standIn = new BillingStandIn(8099);
		Phone.startToMenu();
		Display display = Display.getDisplay(bluelava.instance);

		// about a minute of play (300 timer ticks) brings the prompt; the right soft key goes back
		Phone.press(Phone.FIRE);
		// At 290 of the 300 ticks the prompt is due within ten ticks.
		bluelava.lastTime = 290;
		// The prompt shows in place of the game canvas.
		Phone.await("the purchase prompt", () -> display.getCurrent() != bluelava.canvas);
		Phone.press(Phone.SOFT_RIGHT);
		Phone.await("the main menu", () -> bluelava.isCurrent("mainmenu") && display.getCurrent() == bluelava.canvas);
		// Going back sends nothing and leaves the game unactivated.
		assertEquals(0, standIn.requests.size());
		assertFalse(bluelava.menuHelper.isActivated());

		// the left soft key asks the billing server through the gateway: unpaid
		Phone.press(Phone.FIRE);
		GameThread game = Phone.tetris().gameLoop;
		Phone.await("a falling piece", () -> game.state == game.fallState);
		assertTrue(display.getCurrent() == bluelava.canvas);
		bluelava.lastTime = 290;
		// The prompt is a GameCanvas other than the game's own.
		Phone.await("the purchase prompt", () -> display.getCurrent() instanceof GameCanvas && display.getCurrent() != bluelava.canvas);
		MessageBox prompt = Activation.getPromptState(bluelava.menuHelper);
		assertTrue(Phone.shown(prompt).startsWith("感谢使用正版"));
		Phone.press(Phone.SOFT_LEFT);
		// The box's selection turns to 3 once the unpaid answer is shown.
		Phone.await("the answer", () -> prompt.selection == 3);
		assertEquals("点数余额不足!请到精品游戏社区充值,请返回重试", Phone.shown(prompt));
		assertEquals(1, standIn.requests.size());
		String request = (String) standIn.requests.elementAt(0);
		// Requests are logged as method, host header, then path, so the host appears with its
		// port.
		assertTrue(request, request.startsWith("GET gmp.i139.cn:80 /bizcontrol/OrderSingleGame?sender=202"));
		assertFalse(bluelava.menuHelper.isActivated());

		// retry once this test makes the billing server answer paid
		standIn.setPaid(true);
		Thread.sleep(500); // the prompt polls its keys every 200 ms and takes only a change of key
		Phone.press(Phone.SOFT_LEFT);
		Phone.await("the paid answer", () -> prompt.selection == 2);
		assertEquals("激活成功，请继续游戏。", Phone.shown(prompt));
		// Index 1 is the retried order; the fee log is the third request.
		String feeLog = (String) standIn.requests.elementAt(2);
		assertTrue(feeLog, feeLog.startsWith("POST 203.0.113.10:80 /gamepay/servlet/FeeLogger id=APP_ID_PLACEHOLDER00&ua="));
		assertTrue(bluelava.menuHelper.isActivated());
		// Waits again so that the next press is seen as a change of key.
		Thread.sleep(500);
		Phone.press(Phone.SOFT_LEFT);
		Phone.await("the main menu", () -> bluelava.isCurrent("mainmenu") && display.getCurrent() == bluelava.canvas);
	}
}
