/*
 * Registers a push device token with the server by POSTing the SOAP request from SoapMessage, with
 * up to five attempts and exponential backoff. postRequest opens a connection into the static
 * connection field and writes the body; readResponse then reads and disconnects that same
 * connection. The two must therefore run in that order, and calls from several threads must not
 * overlap. On a success code the token is marked registered through GCMRegistrar and register
 * returns true.
 */
package com.ixtetor.wifi.android.push;

import android.content.Context;
import android.text.TextUtils;

import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

/**
 * Helper class used to communicate with the push server.
 */
public class TokenRegistrar {
	/**
	 * Supplies random jitter for the first backoff.
	 */
	private static final Random random = new Random();
	
	/**
	 * Shared by openConnection, postRequest and readResponse; each post replaces it.
	 */
	private static HttpURLConnection connection = null;
	
	/**
	 * Read once when the class loads; register falls back to a built-in test address when it is
	 * empty.
	 */
	private static String registerUrl = ConfigDatabase.getInstance().getValue("URLRegisterDeviceToken");
	
	/*
	 * Read HTTP response
	 */
	private static String readResponse() {
		// Lines are joined without separators, so a multi-line reply becomes one string. Any read
		// error, including an HTTP error status that makes getInputStream throw, disconnects and
		// returns null.
		StringBuffer responseBuffer = null;
		if(connection != null){
			for (int i = 0; i < 10; i++) {
				try {
					InputStream inputStream = connection.getInputStream();
					BufferedReader in = new BufferedReader(new InputStreamReader(
							inputStream));
					String inputLine;
					responseBuffer = new StringBuffer();
					while ((inputLine = in.readLine()) != null) {
						responseBuffer.append(inputLine);
					}
	
					in.close();
				} catch (Exception e) {
					connection.disconnect();
					Logger.debug("GCMNotificationPush",
							"receive response error:" + e);
					return null;
				}
	
				if (responseBuffer.toString() != null) {
					break;
				} else {
					Logger.debug("GCMNotificationPush",
							"Failed to receive reponse, retry after 0.5s");
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
					continue;
				}
			}
	
			// Disconnecting after the read means the next postRequest works on a new connection.
			connection.disconnect();
			Logger.debug("GCMNotificationPush",
					"response string: " + responseBuffer.toString());
			return responseBuffer.toString();
		}else{
			Logger.debug("GCMNotificationPush",
					"mConnection is null");
			return null;
		}
	}

	/**
	 * Issue a POST request to the server.
	 * 
	 * @param endpoint
	 *            POST address.
	 * @param msg
	 *            request body.
	 * 
	 * @throws SocketTimeoutException
	 *             if the request times out.
	 */
	private static void postRequest(String endpoint, String msg)
			throws SocketTimeoutException {
		URL url;
		try {
			// A malformed endpoint becomes an IllegalArgumentException, which register does not
			// catch.
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		Logger.debug("GCMNotificationPush", "Posting request to " + url);
		// Bytes in the platform default charset. Their length sets fixed-length streaming in
		// openConnection, so exactly these bytes must be written.
		byte[] bytes = msg.getBytes();
		int status = 0;
		try {
			openConnection(url, bytes.length);
			OutputStream out = connection.getOutputStream();
			out.write(bytes);
			out.flush();
			out.close();
			// getResponseCode completes the request and waits for the status, which is only
			// logged.
			status = connection.getResponseCode();
			Logger.debug("GCMNotificationPush", "connection status: " + status);
		} catch (SocketTimeoutException se) {
			Logger.debug("GCMNotificationPush", "SocketTimeOut");
			throw new SocketTimeoutException("server request socket timeout");
		} catch (Exception ie) {
			Logger.debug("GCMNotificationPush", "connect exception: " + ie.toString());
		}
	}

	/*
	 * open HTTP connection
	 */
	private static void openConnection(URL url, int contentLength) {
		try {
			if (url.getProtocol().toLowerCase().equals("https")) {
				HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
		        connection = conn;
			}else {
				connection = (HttpURLConnection) url.openConnection();
			}

			// Connect timeout 8 s and read timeout 10 s. A timeout surfaces as
			// SocketTimeoutException in postRequest.
			connection.setConnectTimeout(8000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setUseCaches(false);
			// In fixed-length mode exactly contentLength bytes must be written before the response
			// can be read.
			connection.setFixedLengthStreamingMode(contentLength);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"text/xml;charset=UTF-8");
			connection.setUseCaches(false);
		}catch (Exception e) {
			Logger.debug("GCMNotificationPush", "init Https Connection failed");
		}
	}

	/**
	 * Returns false when the sleep is interrupted, after restoring the thread's interrupt flag so
	 * callers further up can see it; register then stops retrying.
	 */
	private static boolean pauseBeforeRetry(long backoff) {
		boolean isRetry = true;
		try {
			Logger.debug("GCMNotificationPush",
					"Sleeping for " + backoff + " ms before retry");
			Thread.sleep(backoff);
		} catch (InterruptedException e1) {
			Logger.debug("GCMNotificationPush",
					"Thread interrupted: abort remaining retries!");
			Thread.currentThread().interrupt();
			isRetry = false;
		}
		return isRetry;
	}

	/**
	 * Register this account/device pair within the server.
	 * 
	 * @return whether the registration succeeded or not.
	 */
	public static boolean register(Context context, String regId) {
		Logger.info("GCMNotificationPush", "registering device");
		if(TextUtils.isEmpty(registerUrl)){
			registerUrl = "https://wifitest.vendor.example/client_update1/services/UpdateDeviceToken?wsdl";
		}
		String serverUrl = registerUrl;
		
		String tokenRequest = SoapMessage.getInstance().buildRegisterRequest(regId);
		// The first wait is 2000 to 2999 ms and doubles after each retry. Example: 2500, then
		// 5000, 10000 and 20000 ms.
		long backoff = random.nextInt(1000) + 2000;
		for (int i = 1; i <= 5; i++) {
			Logger.debug("GCMNotificationPush", "Attempt #" + i + " to register");
			try {
				Logger.debug("GCMNotificationPush",
						"Trying to register device on Server.");
				postRequest(serverUrl, tokenRequest);
				String responseString = readResponse();
				
				Map response = SoapMessage.getInstance().parseResponse(responseString);
				if(response != null){
					String responseCode = (String)response.get("responseCode");
					// A null code (missing tag or unparsable reply) and codes 43 and 44 wait and
					// retry. Codes 46 and 0 count as success. Any other code starts the next
					// attempt at once, with no wait and no doubling.
					if(responseCode == null || responseCode.equals("43") || responseCode.equals("44")){
						if (!pauseBeforeRetry(backoff)) {
							return false;
						}
						backoff *= 2;
					}else if(responseCode.equals("46") || responseCode.equals("0")){
						Logger.debug("GCMNotificationPush",
								"From Third Party Server: Register success on Third Party Server.");
						com.google.android.gcm.GCMRegistrar
								.setRegisteredOnServer(context, true);
						return true;
					}
				} else if (i < 5) {
					if (!pauseBeforeRetry(backoff)) {
						return false;
					}
					backoff *= 2;
				}
				
			} catch (IOException e) {
				// SocketTimeoutException is an IOException, so timeouts from postRequest land
				// here. The fifth attempt breaks out without waiting.
				if (i == 5) {
					break;
				}
				if (!pauseBeforeRetry(backoff)) {
					return false;
				}
				backoff *= 2;
			}
		}
		Logger.debug("GCMNotificationPush",
				"Could not register device on Third Party Server");
		// Reached when five attempts end without a success code.
		return false;
	}
}
