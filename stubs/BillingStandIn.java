/*
 * STAND-IN, not the real service: the operator's WAP gateway and billing server that the
 * game's pay code (Activation, HttpRequest, HttpClient) talks to. A small HTTP server on
 * 127.0.0.1 that plays both: the game sends its requests to the gateway (the jar's GATEWAY
 * setting) with the real host in X-Online-Host.
 * Every order request is answered unpaid: 202, an empty balance. Only a test's own call to
 * setPaid(true) makes it answer paid (1300); then the fee logger's POST gets 200.
 * Run: java stubs/BillingStandIn.java [port]    (port 8099 unless given)
 */
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class BillingStandIn implements HttpHandler {
	public HttpServer server;

	private boolean paid;

	// "METHOD X-Online-Host path body" of each request, oldest first
	public Vector requests = new Vector();

	public BillingStandIn(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public final void setPaid(boolean paid) {
		this.paid = paid;
	}

	public final void stop() {
		server.stop(0);
	}

	public final void handle(HttpExchange exchange) {
		try {
			InputStream in = exchange.getRequestBody();
			StringBuffer body = new StringBuffer();
			int ch;
			while ((ch = in.read()) != -1) {
				body.append((char) ch);
			}
			String path = exchange.getRequestURI().toString();
			requests.addElement(exchange.getRequestMethod() + " "
					+ exchange.getRequestHeaders().getFirst("X-Online-Host") + " " + path + " " + body);
			String answer;
			int status = 200;
			if (path.indexOf("OrderSingleGame") > -1) {
				answer = paid ? "1300" : "202";
			} else if (path.indexOf("FeeLogger") > -1) {
				answer = paid ? "200" : "202";
			} else {
				answer = "not found";
				status = 404;
			}
			byte[] data = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(status, data.length);
			OutputStream out = exchange.getResponseBody();
			out.write(data);
			out.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
		new BillingStandIn(port);
		System.out.println("billing stand-in on 127.0.0.1:" + port + ", answering unpaid");
	}
}
