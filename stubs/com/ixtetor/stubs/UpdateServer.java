/*
 * Stand-in for the update server (config UpgradeURL, http://127.0.0.1:18094/upgrade). It holds
 * the latest app version (with the page where that app is fetched) and the latest phone book
 * version with its file. POST /upgrade takes the app's query
 * <check><app package version/><module name version/></check> and answers
 * <updates><package name type version url/>...</updates> with one entry for each queried module
 * that is older than what it holds: the app as type REDIRECT, the phone book as type DATA with the
 * URL of GET /files/roamingpb.dat, which serves the phone book file.
 */
package com.ixtetor.stubs;

import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

public class UpdateServer extends StubServer {
	public static final int PORT = 18094;
	public static final String PHONE_BOOK = "PhoneBook";
	/** The newer phone book that main() serves (phone book version 1.6.0). */
	public static final String DEFAULT_PHONE_BOOK_FILE = "stubs/updatedata/roamingpb.dat";

	private final int port;
	private final String appVersion;
	private final String appPageUrl;
	private final String phoneBookVersion;
	private final File phoneBookFile;

	public UpdateServer(int port, String appVersion, String appPageUrl, String phoneBookVersion,
			File phoneBookFile) {
		this.port = port;
		this.appVersion = appVersion;
		this.appPageUrl = appPageUrl;
		this.phoneBookVersion = phoneBookVersion;
		this.phoneBookFile = phoneBookFile;
	}

	public UpdateServer start() throws IOException {
		listen(port, "/");
		return this;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if ("POST".equals(ex.getRequestMethod()) && path.equals("/upgrade")) {
			byte[] body = ex.getRequestBody().readAllBytes();
			String answer;
			try {
				answer = answer(body);
			} catch (Exception e) {
				reply(ex, 400, "text/plain", e.toString().getBytes("UTF-8"));
				return;
			}
			reply(ex, 200, "text/xml;charset=UTF-8", answer.getBytes("UTF-8"));
		} else if ("GET".equals(ex.getRequestMethod()) && path.equals("/files/roamingpb.dat")) {
			reply(ex, 200, "application/octet-stream", Files.readAllBytes(phoneBookFile.toPath()));
		} else {
			reply(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
		}
	}

	private String answer(byte[] query) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(query));
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><updates>");
		NodeList apps = doc.getElementsByTagName("app");
		for (int i = 0; i < apps.getLength(); i++) {
			Element app = (Element) apps.item(i);
			if (isOlder(app.getAttribute("version"), appVersion)) {
				sb.append(entry(app.getAttribute("package"), "REDIRECT", appVersion, appPageUrl));
			}
		}
		NodeList modules = doc.getElementsByTagName("module");
		for (int i = 0; i < modules.getLength(); i++) {
			Element module = (Element) modules.item(i);
			if (PHONE_BOOK.equals(module.getAttribute("name"))
					&& isOlder(module.getAttribute("version"), phoneBookVersion)) {
				sb.append(entry(PHONE_BOOK, "DATA", phoneBookVersion,
						"http://127.0.0.1:" + port + "/files/roamingpb.dat"));
			}
		}
		return sb.append("</updates>").toString();
	}

	private static String entry(String name, String type, String version, String url) {
		return "<package name=\"" + name + "\" type=\"" + type + "\" version=\"" + version
				+ "\" url=\"" + url.replace("&", "&amp;") + "\"/>";
	}

	/** Dotted versions compared number by number; a missing number counts as 0. */
	static boolean isOlder(String have, String latest) {
		String[] a = have.split("\\.");
		String[] b = latest.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length && !a[i].isEmpty() ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x < y;
			}
		}
		return false;
	}

	public static void main(String[] args) throws IOException {
		new UpdateServer(PORT, "1.0", "http://127.0.0.1:" + PORT + "/app", "1.6.0",
				new File(DEFAULT_PHONE_BOOK_FILE)).start();
	}
}
