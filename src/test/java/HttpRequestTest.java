import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HttpRequestTest {

	@Test
	public void gatewayRouteSendsThePathToTheGatewaySettingAndTheHostAsAHeader() {
		// Route 0 sends every URL to the gateway setting and moves the real host into
		// hostWithPort. A host given without a port gets :80, and a bare host asks for "/".
		HttpRequest request = new HttpRequest(0);
		request.setUrl("ab/pay?id=1");
		assertEquals("http://127.0.0.1:8099/pay?id=1", request.buildUrl());
		assertEquals("ab:80", request.hostWithPort);

		request.setUrl("gmp.i139.cn");
		assertEquals("http://127.0.0.1:8099/", request.buildUrl());
		assertEquals("gmp.i139.cn:80", request.hostWithPort);

		request.setUrl("gmp.i139.cn/bizcontrol/OrderSingleGame?sender=202&channelId=1000");
		assertEquals("http://127.0.0.1:8099/bizcontrol/OrderSingleGame?sender=202&channelId=1000", request.buildUrl());
		assertEquals("gmp.i139.cn:80", request.hostWithPort);

		request.setUrl("http://203.0.113.10:8080/gamepay/servlet/FeeLogger");
		assertEquals("http://127.0.0.1:8099/gamepay/servlet/FeeLogger", request.buildUrl());
		assertEquals("203.0.113.10:8080", request.hostWithPort);
		assertEquals("http://gmp.i139.cn/bizcontrol/OrderSingleGame?sender=202&channelId=1000", request.previousUrl);

		// Toggling turns the gateway route off: the URL is used as given and there is no host
		// header.
		request.toggleProxy();
		assertEquals("http://203.0.113.10:8080/gamepay/servlet/FeeLogger", request.buildUrl());
		assertNull(request.hostWithPort);
	}

	@Test
	public void betweenAndReplaceAllCutAndMendTheAnswer() throws Exception {
		HttpRequest request = new HttpRequest(1);
		// between returns the text after the start mark, up to the end mark or the end of the
		// text. It is empty when the start mark is missing.
		assertEquals("b", request.between("a[b]c", "[", "]"));
		assertEquals("bc", request.between("a[bc", "[", "]"));
		assertEquals("", request.between("abc", "[", "]"));
		assertEquals("x&y&z", request.replaceAll("x&amp;y&amp;z", "&amp;", "&"));
		assertEquals("none", request.replaceAll("none", "&amp;", "&"));

		// setFromResponse takes the next URL from params between the two marks, turns &amp; back
		// into & and clears postData.
		request.params = "<a href=\"http://host/next?a=1&amp;b=2\">go</a>";
		request.postData = "body";
		request.setFromResponse("href=\"", "\"");
		assertEquals("http://host/next?a=1&b=2", request.url);
		assertNull(request.postData);
	}
}
