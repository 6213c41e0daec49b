public final class HttpRequest {
	public String method = "GET";

	public String accept = "*/*";

	public String postdata = "application/x-www-form-urlencoded";

	public String url;

	public String previousUrl;

	public String host;

	public String port;

	public String hostWithPort;

	public int useProxy;

	public String postData;

	public String params;

	public String responseBody;

	public String platform;

	public String userAgent;

	public HttpRequest(int useProxy) {
		this.port = "80";
		this.useProxy = useProxy;
		this.platform = System.getProperty("microedition.platform");
		this.userAgent = new StringBuffer().append(this.platform)
				.append(" Profile/MIDP-2.1 Configuration/CLDC-1.1").toString();
	}

	public final void setUrl(String newUrl) {
		this.previousUrl = this.url;

		if (newUrl.indexOf("http://") == -1) {
			newUrl = new StringBuffer().append("http://").append(newUrl)
					.toString();
		}
		this.url = newUrl;
	}

	public final String buildUrl() {
		if (this.useProxy == 0) {
			// route the request through the gateway proxy
			this.hostWithPort = between(this.url, "http://", "/");
			if (this.hostWithPort.indexOf(":") < 0) {
				this.hostWithPort = new StringBuffer()
						.append(this.hostWithPort).append(":").append(this.port)
						.toString();
			}
			return new StringBuffer().append("http://")
					.append(TextUtil.readManifestValue("GATEWAY", "10.0.0.172:80")).append("/")
					.append(this.substringAfter(this.url, "/", "http://".length())).toString();
		}
		this.hostWithPort = null;
		return this.url;
	}

	public final void toggleProxy() {
		if (this.useProxy == 0) {
			this.useProxy = 1;
		} else {
			this.useProxy = 0;
		}
		
	}

	public final void setFromResponse(String url1, String url2) throws Exception {
		this.setUrl(replaceAll(this.between(this.params, url1, url2), "&amp;",
				"&"));
		this.postData = null;
		this.responseBody = null;
	}

	public final String replaceAll(String source, String pattern, String replacement)
			throws Exception {
		String whole = source;
		String leftover = "";
		int pos = 0;
		int oldPos = 0;
		pos = whole.indexOf(pattern, oldPos);
		while (pos > -1) {
			leftover = new StringBuffer().append(leftover)
					.append(whole.substring(oldPos, pos)).append(replacement)
					.toString();
			oldPos = pos + pattern.length();
			pos = whole.indexOf(pattern, oldPos);
		}
		leftover = new StringBuffer().append(leftover)
				.append(whole.substring(oldPos)).toString();
		return leftover;
	}

	public final String between(String source, String afterString,
			String untilString) {
		try {
			int pos;
			int endPos = 0;
			pos = source.indexOf(afterString);
			if (pos == -1) {
				return "";
			}
			pos += afterString.length();
			endPos = source.indexOf(untilString, pos + 1);
			if (endPos == -1) {
				endPos = source.length();
			}
			return source.substring(pos, endPos);
		} catch (Exception e) {
			return "";
		}
	}

	public final String substringAfter(String source, String s, int startFrom) {
		int pos;
		pos = source.indexOf(s, startFrom);
		if (pos == -1) {
			return "";
		}
		return source.substring(pos + 1);
	}
}
