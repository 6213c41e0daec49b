import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ActivationTest {
	/**
	 * This is static so that the server's handler sends whatever the test set last.
	 */
	private static String answer;

	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start();
	}

	@Test
	public void eachAnswerOfTheBillingServerGetsItsMessage() throws Exception {
		// this test's own server on the gateway setting, answering what the test sets
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8099), 0);
		// Answers every path with status 200 and the current answer as the body.
		server.createContext("/", exchange -> {
			byte[] data = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, data.length);
			OutputStream out = exchange.getResponseBody();
			out.write(data);
			out.close();
		});
		server.start();
		Activation activation = bluelava.menuHelper;
		activation.start2(Display.getDisplay(bluelava.instance), bluelava.canvas, -21, -22, "prompt", null,
				"http://gmp.i139.cn/bizcontrol/OrderSingleGame?sender=202", false, 240, 320);
		MessageBox box = Activation.getPromptState(activation);
		// Codes may sit inside other text, as in "code=1323" or the XML body. Each answer must
		// leave the box at selection 3 and the game not activated.
		String[][] answers = { { "1874", "对不起,您的电话卡不支持此项服务。" }, { "code=1323", "您没有定制该业务,请重新下载。" },
				{ "1316", "您没有定制该业务,请重新下载。" }, { "202", "点数余额不足!请到精品游戏社区充值,请返回重试" },
				{ "9602", "请您使用CMWAP方式连接网络。" }, { "500", "激活失败，请检查网络设置后尝试重新激活。" },
				{ "<?xml version=\"1.0\"?><wml>1300</wml>", "网络忙,请稍后重试!" } };
		for (int i = 0; i < answers.length; i++) {
			answer = answers[i][0];
			Activation.dispatchCommand(activation, -21);
			assertEquals(answer, 3, box.selection);
			assertEquals(answer, answers[i][1], Phone.shown(box));
			assertFalse(activation.isActivated());
		}

		// 1301 activates this session only, without a fee
		answer = "1301";
		Activation.dispatchCommand(activation, -21);
		assertEquals(2, box.selection);
		assertEquals("激活成功，本次激活不扣费，请继续游戏。", Phone.shown(box));
		assertTrue(activation.isActivated());

		// no answer at all
		server.stop(0);
		// With the server stopped, the connection fails. That must still end at selection 3, with
		// its own message.
		box.selection = 3;
		Activation.dispatchCommand(activation, -21);
		assertEquals(3, box.selection);
		assertEquals("激活失败，请检查网络设置后尝试重新激活!", Phone.shown(box));
		box.visible = false;
	}
}
