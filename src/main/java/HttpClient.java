import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Sends an HttpRequest and reads the answer's text into its params.
 */
public final class HttpClient {

	/**
	 * Buffers the whole response in memory and decodes it as UTF-8. Any failure propagates, and
	 * the connection is closed either way.
	 */
	public final void execute(HttpRequest req) throws Exception {
		HttpConnection conn = (HttpConnection) Connector.open(req.buildUrl());
		try {
			// The method and headers are set before any stream is opened, while the connection is
			// still in its setup state.
			conn.setRequestMethod(req.method);
			conn.setRequestProperty("User-Agent", req.userAgent);
			conn.setRequestProperty("Accept", req.accept);
			if (req.hostWithPort != null) {
				conn.setRequestProperty("X-Online-Host", req.hostWithPort);
			}
			if ("POST".equals(req.method) && req.postData != null) {
				byte[] body = req.postData.getBytes("UTF-8");
				conn.setRequestProperty("Content-Type", req.postdata);
				OutputStream out = conn.openOutputStream();
				out.write(body);
				out.close();
			}
			InputStream in = conn.openInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			int ch;
			while ((ch = in.read()) != -1) {
				text.write(ch);
			}
			in.close();
			req.params = new String(text.toByteArray(), "UTF-8");
		} finally {
			conn.close();
		}
	}
}
