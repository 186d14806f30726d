/*
 * Stand-in for the push-token server (config URLRegisterDeviceToken,
 * http://127.0.0.1:18096/token). POST /token takes the app's SOAP registerToken request
 * (ACNRegisterTokenRequest) and keeps its deviceToken for its CID; the answer carries
 * messageType 11, messageVersion 2 and responseCode 0 (registered), 46 (already registered) or
 * 43 (no token or no CID in the request).
 */
package com.ixtetor.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushTokenServer extends StubServer {
	public static final int PORT = 18096;

	private final int port;
	private final Set<String> tokens = new HashSet<String>();

	public PushTokenServer(int port) {
		this.port = port;
	}

	public PushTokenServer start() throws IOException {
		listen(port, "/");
		return this;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		if (!"POST".equals(ex.getRequestMethod()) || !ex.getRequestURI().getPath().equals("/token")) {
			reply(ex, 404, "not found");
			return;
		}
		String request = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
		String cid = field(request, "CID");
		String token = field(request, "deviceToken");
		String code;
		if (cid.isEmpty() || token.isEmpty()) {
			code = "43";
		} else {
			synchronized (this) {
				// The set is keyed on the CID and token pair, so repeating both gives 46, while
				// the same CID with a new token gives 0. The set is held only in memory and is
				// empty again after a restart.
				code = tokens.add(cid + ":" + token) ? "0" : "46";
			}
		}
		reply(ex, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
				+ "<registerTokenResponse xmlns=\"http://pushportal.wifi.vendor.example/\"><return xmlns=\"\">"
				+ "<messageType>11</messageType><messageVersion>2</messageVersion>"
				+ "<responseCode>" + code + "</responseCode><responseMsg>"
				+ ("0".equals(code) ? "registered" : "46".equals(code) ? "already registered" : "missing field")
				+ "</responseMsg></return></registerTokenResponse></soap:Body></soap:Envelope>");
	}

	private static String field(String xml, String tag) {
		Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
		return m.find() ? m.group(1).trim() : "";
	}

	private static void reply(HttpExchange ex, int code, String body) throws IOException {
		reply(ex, code, "text/xml;charset=UTF-8", body.getBytes("UTF-8"));
	}

	public static void main(String[] args) throws IOException {
		new PushTokenServer(PORT).start();
	}
}
