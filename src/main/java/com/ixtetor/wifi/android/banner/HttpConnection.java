/*
 * Sends an XML body by HTTP POST and reads the reply as text. post opens and configures the
 * connection, writes the body and fetches the status code; readResponse then reads the body from
 * that same connection and disconnects. The connection is a static field shared by every instance.
 * So post must come before readResponse, with no other post in between on any instance or thread.
 */
package com.ixtetor.wifi.android.banner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Random;

import javax.net.ssl.HostnameVerifier;

import com.ixtetor.wifi.util.Logger;

public class HttpConnection {

	private static final Random random = new Random();
	private static final String TAG = "ACNHttpConnection";
	/**
	 * Null until the first post. Replaced on each post and read by readResponse.
	 */
	private static HttpURLConnection connection = null;

	final HostnameVerifier hostnameVerifier = new PlatformHostnameVerifier();

	public HttpConnection() {
	}

	/**
	 * Fixed-length streaming means exactly contentLength bytes must be written afterwards.
	 * Timeouts are 8 s to connect and 10 s per read. A failure here is only logged.
	 */
	private void openConnection(URL url, int contentLength) {

		try {
			connection = (HttpURLConnection) url.openConnection();

			connection.setConnectTimeout(8000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setFixedLengthStreamingMode(contentLength);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
			connection.setUseCaches(false);
		} catch (Exception ee) {
			Logger.debug(TAG, "init Https Connection failed");
		}
	}

	/**
	 * readLine strips line breaks, so the lines are joined with none. For example,
	 * "<a>\n<b/>\n</a>" comes back as "<a><b/></a>". It returns null when no post has opened a
	 * connection yet or when reading fails, and disconnects on the failure path too.
	 */
	public String readResponse() {
		if (connection != null) {
			int retryConnectTimes = 10;

			StringBuffer sb = new StringBuffer();

			for (int i = 0; i < retryConnectTimes; ++i) {
				try {
					BufferedReader input = new BufferedReader(
							new InputStreamReader(connection.getInputStream()));

					String strLine;
					while ((strLine = input.readLine()) != null) {
						sb.append(strLine);
					}
					input.close();
				} catch (Exception e) {
					connection.disconnect();
					Logger.debug(TAG, "receive response error:" + e);
					return null;
				}

				if (sb.toString() != null) {
					break;
				} else {
					Logger.debug(TAG, "Failed to receive reponse, retry after 0.5s");
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
				}
			}

			connection.disconnect();

			String rsp = sb.toString();
			Logger.debug(TAG, "response string: " + rsp);

			return sb.toString();
		} else {
			Logger.debug(TAG, "mConnection is null");
			return null;
		}
	}

	/**
	 * Issue a POST request to the server.
	 * 
	 */
	public void post(String endpoint, String body) throws SocketTimeoutException {
		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		Logger.debug(TAG, "Posting '" + body + "' to " + url);
		// The length is counted in bytes, not characters, because fixed-length mode counts bytes.
		// A non-ASCII character can take more than one byte.
		byte[] bytes = body.getBytes();

		try {
			openConnection(url, bytes.length);

			OutputStream out = connection.getOutputStream();
			out.write(bytes);
			out.flush();
			out.close();
			// Fetching the response code sends the request and waits for the status line before
			// this method returns.
			Logger.debug(TAG, "connection status: "+connection.getResponseCode());
		} catch (SocketTimeoutException ste) {
			Logger.debug(TAG, "SocketTimeOut");
			throw new SocketTimeoutException("server request socket timeout");
		} catch (Exception ee) {
			Logger.debug(TAG, "connect exception: "+ee.toString());
		}
	}

}
