/*
 * Stand-in for a hotspot's captive-portal gateway (WISPr 1.0 smart-client interface) and the AAA
 * behind it. Before login it answers the checking page (/check) with a 302 redirect whose body
 * carries the WISPAccessGatewayParam Redirect naming the login URL; a login (POST /login) with a
 * user name (its @realm part is the roaming route, not checked) and password from ACCOUNTS opens the session (ResponseCode 50, with the LogoffURL),
 * any other pair is rejected (ResponseCode 100). While the session is open the checking page
 * answers 200 with its content (the title CHECKING_TITLE). GET /logoff closes the session
 * (ResponseCode 150) and the gateway is captive again. The app finds it through the config key
 * DefaultCheckingPage (http://127.0.0.1:18090/check), whose DefaultCheckingPageContent is
 * CHECKING_TITLE.
 */
package com.ixtetor.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class HotspotGateway extends StubServer {
	public static final int PORT = 18090;
	public static final String CHECKING_TITLE = "<TITLE>Success";
	/** The AAA's accounts: user name to password. */
	static final Map<String, String> ACCOUNTS = new HashMap<String, String>();
	static {
		ACCOUNTS.put("13800000", "test");
		ACCOUNTS.put("demo01", "demopass01");
		ACCOUNTS.put("city01", "citypass01");
		ACCOUNTS.put("macau01", "macaupass01");
		ACCOUNTS.put("lion01", "lionpass01");
	}

	private final int port;
	private volatile String sessionUser;

	public HotspotGateway(int port) {
		this.port = port;
	}

	public HotspotGateway start() throws IOException {
		listen(port, "/");
		return this;
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String base = "http://127.0.0.1:" + port;
		if (path.equals("/check")) {
			if (sessionUser != null) {
				reply(ex, 200, "<HTML><HEAD>" + CHECKING_TITLE + "</TITLE></HEAD><body>You are online.</body></html>");
			} else {
				ex.getResponseHeaders().set("Location", base + "/portal");
				reply(ex, 302, "<html><!--\n<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<WISPAccessGatewayParam>"
						+ "<Redirect><AccessProcedure>1.0</AccessProcedure><LocationName>Stand-in hotspot</LocationName>"
						+ "<LoginURL>" + base + "/login</LoginURL><AbortLoginURL>" + base + "/abort</AbortLoginURL>"
						+ "<MessageType>100</MessageType><ResponseCode>0</ResponseCode></Redirect></WISPAccessGatewayParam>\n-->"
						+ "<body>Please log in.</body></html>");
			}
		} else if (path.equals("/login") && "POST".equals(ex.getRequestMethod())) {
			Map<String, String> form = parseForm(ex.getRequestBody());
			String user = form.get("UserName");
			String password = form.get("Password");
			if (user != null && user.indexOf('@') > 0) {
				user = user.substring(0, user.indexOf('@'));
			}
			if (user != null && password != null && password.equals(ACCOUNTS.get(user))) {
				sessionUser = user;
				reply(ex, 200, authReply("<ResponseCode>50</ResponseCode><LogoffURL>" + base + "/logoff</LogoffURL>"));
			} else {
				reply(ex, 200, authReply("<ResponseCode>100</ResponseCode><ReplyMessage>Invalid user name or password</ReplyMessage>"));
			}
		} else if (path.equals("/logoff")) {
			sessionUser = null;
			reply(ex, 200, "<html><!--<WISPAccessGatewayParam><LogoffReply><MessageType>130</MessageType>"
					+ "<ResponseCode>150</ResponseCode></LogoffReply></WISPAccessGatewayParam>--></html>");
		} else {
			reply(ex, 404, "not found");
		}
	}

	private static String authReply(String fields) {
		return "<html><!--<WISPAccessGatewayParam><AuthenticationReply><MessageType>120</MessageType>"
				+ fields + "</AuthenticationReply></WISPAccessGatewayParam>--></html>";
	}

	private static Map<String, String> parseForm(InputStream in) throws IOException {
		String body = new String(in.readAllBytes(), "UTF-8");
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void reply(HttpExchange ex, int code, String body) throws IOException {
		reply(ex, code, "text/html; charset=UTF-8", body.getBytes("UTF-8"));
	}

	public static void main(String[] args) throws IOException {
		new HotspotGateway(PORT).start();
		System.out.println("hotspot gateway on 127.0.0.1:" + PORT);
	}
}
