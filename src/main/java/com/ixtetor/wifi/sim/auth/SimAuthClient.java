/*
 * Sends an encoded SIM authentication request to a configured server as a single form POST and
 * reads the encrypted reply back into parameters. The caller must call sendRequest first, which
 * opens the shared connection field and writes the body, and then fetchResponse, which reads from
 * that same connection and disconnects it. The codec given at construction turns SimParams into
 * the request body and turns the reply text back into SimParams. Integer results report status: 0
 * on success, -1 when there is no body, 1000 on a connection or write failure, and 1050 when the
 * write times out.
 */
package com.ixtetor.wifi.sim.auth;

import android.os.Build;

import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.util.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class SimAuthClient {
	/**
	 * Set by openConnection during sendRequest and read by readResponse, so one client handles one
	 * exchange at a time. It stays null until the first send.
	 */
	HttpURLConnection connection = null;
	private String url;
	private SimMessageCodec codec;

    public SimAuthClient(SimMessageCodec codec) {
    	ConfigDatabase cfg = ConfigDatabase.getInstance();
    	// The URL is read from the shared configuration once, at construction, so a later change
    	// there does not reach an existing client.
    	this.url = cfg.getAuthServerUrl();
    	this.codec = codec;
    }
    
    public SimAuthClient(String url, SimMessageCodec codec) {
    	this.url = url;
    	this.codec = codec;
    }
    
    /**
     * Returns -1 for a null body, which is what encodeParams yields when encryption fails. On a
     * write failure the connection is disconnected before the code is returned.
     */
    private int postBody(String body) {
    	Logger.debug("ACNSIMAuthClient", "Try to post body:" + body);
		if (body == null) {
			return -1;
		}
		int rc = openConnection();
		if (rc != 0) {
			return rc;
		}
		// The body is sent as a single form field named q. Its length in chars serves as the byte
		// count because the codec's output is URL-encoded ASCII and writeBytes writes one byte per
		// char.
		String newBody = "q=" + body;
		connection.setRequestProperty("Content-Length", String.valueOf(newBody.length()));
		try {
			OutputStream os = connection.getOutputStream();
			DataOutputStream alldata = new DataOutputStream(os);
			alldata.writeBytes(newBody);
			alldata.flush();
			alldata.close();
		} catch (SocketTimeoutException e) { 
			Logger.error("ACNSIMAuthClient","POST message time out");
			connection.disconnect();
			return 1050;
		} catch (Exception e) {
			Logger.error("ACNSIMAuthClient", "POST message error:" + e);
			Logger.error("ACNSIMAuthClient", "Failed to send out POST message");
			connection.disconnect();
			return 1000;
		}
		
		return 0;
	}
    
	private void configureSsl() {
		try {
			SSLContext sslcontext = SSLContext.getInstance("TLS");
			// Default trust managers: the server certificate is verified by the platform
			sslcontext.init(null, null, new SecureRandom());
			// This replaces the default socket factory for every HttpsURLConnection in the
			// process, not just this connection, and it runs again on each open.
			HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void configureKeepAlive() {
		// Build.VERSION.SDK is the API level as a string. Below level 8, keep-alive is turned off
		// for the whole process through the system property.
		int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		if (sdkVersion < 8) {
			System.setProperty("http.keepAlive", "false");
		}
	}

	private int openConnection() {
		try {
			configureSsl();
			URL url = new URL(this.url);
			configureKeepAlive();
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(8000);
			// 0x9c40 is 40000 ms, so reads wait up to 40 seconds after the 8-second connect limit.
			connection.setReadTimeout(0x9c40);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("User-Agent", "Ixtetor Wi-Fi");
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("Cache-Control", "no-cache");
			connection.setRequestProperty("allowKeepAlive", "false");
			connection.setInstanceFollowRedirects(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
		} catch (Exception e) {
			e.printStackTrace();
			return 1000;
		}
		return 0;
	}
    
	private String readResponse() {
		Logger.debug("ACNSIMAuthClient", "Try to receive response");
		if (this.connection != null) {
			String str=null;
			StringBuffer response = new StringBuffer();
			// Up to 10 reads are tried, 500 ms apart, while the body stays empty. After all ten,
			// the empty string is returned rather than null, so callers get null only when there
			// is no connection or a read throws.
			for (int count=0; count < 10; count++) {
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
					while ((str = reader.readLine()) != null) {
						Logger.debug("ACNSIMAuthClient", str);
						response.append(str);
					}
					reader.close();
				} catch (Exception e) {
					connection.disconnect();
					Logger.debug("ACNSIMAuthClient", "receive response error:" + e);
					return null;
				}
				
				if (response.length() == 0) {
					Logger.debug("ACNSIMAuthClient", "Failed to receive reponse, retry after 0.5s");
					try{
						Thread.sleep(500);
					}catch(InterruptedException ex){
						// interruption is ignored, the retry goes on
					}
					continue;
				}
				
				// The connection is disconnected on every return path, so each fetch needs a new
				// sendRequest before it.
				connection.disconnect();
				return response.toString();
			}
			connection.disconnect();
			return response.toString();
		}
		
		Logger.debug("ACNSIMAuthClient", "mConnection is null");
		return null;
	}
	
	public int sendRequest(SimParams request) {
		Logger.debug("ACNSIMAuthClient", "SIM Request: " + request.getValues().keySet());
		Logger.debug("ACNSIMAuthClient", "Send SIM Request to web server at: " + url);
		// Returns postBody's status code; no reply is read here.
		return postBody(codec.encodeParams(request));
	}

	public SimParams fetchResponse() {
		// A null reply from a read error or a missing connection yields null. A reply that fails
		// to decrypt or parse also yields null, through the codec.
		String result = readResponse();
		if (result == null) {
			return null;
		} else {
			SimParams params = codec.parseResponse(result);
			if (params != null) {
				Logger.debug("ACNSIMAuthClient", "Response: " + params.toString());
			} else {
				Logger.debug("ACNSIMAuthClient", "Response: null");
			}
		
			return params;
		}
	}
}
