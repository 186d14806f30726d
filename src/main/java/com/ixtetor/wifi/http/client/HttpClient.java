/*
 * Issues one HTTP request over HttpURLConnection and turns the reply into an HttpResult whose text
 * holds the status line, the header lines and the body. fetch is the entry point: it rejects a
 * non-positive timeout, caps it at 20 seconds, and switches the process-wide HTTPS defaults
 * through SslConfigurer between normal checking and issuer checking. It then calls executeRequest.
 * When ReconnectMonitor is enabled, each request and its reply are also copied into a
 * RequestRecord that is handed to the monitor. The SSL switch changes the defaults for every
 * HttpsURLConnection opened afterwards, not only for this client.
 */
package com.ixtetor.wifi.http.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.ixtetor.wifi.android.model.ReconnectMonitor;
import com.ixtetor.wifi.android.model.RequestRecord;
import com.ixtetor.wifi.http.HttpResult;
import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class HttpClient {
    private String userAgent;
    private int attempts = 0;

    /**
     * Shared by every instance: each request is sent with this form content type, and these are
     * the caps in milliseconds on connect time and read time.
     */
    private static String contentType = "application/x-www-form-urlencoded";
    private static int connectTimeout = 7000;
    private static int readTimeout = 15000;

    public HttpClient(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Returns null when reading the body throws IOException. Failures earlier, while connecting,
     * sending the body or reading the status line, propagate to the caller.
     */
    private HttpResult executeRequest(URI uri, String method, String data,
            int timeout, boolean canRedirect) throws IOException {
        Logger.debug("HttpClient", "URLConnection " + method + " : " + uri);
        Logger.debug("HttpClient", "SDK_INT:" + android.os.Build.VERSION.SDK_INT);
        HttpURLConnection conn = (HttpURLConnection) uri.toURL()
                .openConnection();
        if (android.os.Build.VERSION.SDK_INT < 9) {
            LegacyConnectionHook.getInstance().beforeConnect(conn);
        }
        // Caching is turned off both on the connection and through request headers, so each
        // request reaches the network rather than being answered from a stored reply.
        conn.setUseCaches(false);
        conn.setRequestProperty("Pragma", "no-cache");
        conn.setRequestProperty("Cache-Control", "no-cache");
        conn.setRequestProperty("Expires", "-1");
        conn.setRequestProperty("User-Agent", this.userAgent);
        // Each limit is the smaller of its own cap and the caller's budget. With a 5000 ms budget
        // both limits are 5000; with 20000 they are 7000 and 15000.
        conn.setConnectTimeout(Math.min(connectTimeout, timeout)); // connect timeout MS
        conn.setReadTimeout(Math.min(readTimeout, timeout)); // read timeout MS

        conn.setInstanceFollowRedirects(canRedirect);
        conn.setRequestMethod(method);
        conn.setRequestProperty("Content-type", contentType);

        RequestRecord record = new RequestRecord();
        // Request properties can only be read before the connection is made, so recording and the
        // header logging below must stay ahead of connect or getOutputStream.
        if (ReconnectMonitor.getInstance().isEnabled()) {
            recordRequest(record, conn, data);
        }
        for (Entry<String, List<String>> requestd : conn
                .getRequestProperties().entrySet()) {
            for (String value : requestd.getValue()) {
                Logger.debug("HttpClient", requestd.getKey() + ": " + value);
            }
        }

        if (!TextUtils.isEmpty(data)) {
            // Password values are masked case-insensitively up to the next & or whitespace, e.g.
            // user=a&Password=secret is logged as user=a&Password=*******.
            Logger.debug("HttpClient", "body="
                    + data.replaceAll("(?i)(password)([=:\\s]*)([^&\\s\\n]*)",
                            "$1$2*******"));
        }
        // For POST, data is written as the body, so it must be non-null and is encoded with the
        // platform default charset. Other methods connect without a body.
        if (method.equalsIgnoreCase("POST")) {
            logCookies();
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(data.getBytes());
            out.flush();
            out.close();
        } else {
            conn.connect();
        }
        if (android.os.Build.VERSION.SDK_INT < 9) {
            LegacyConnectionHook.getInstance().afterConnect(conn);
        }

        Logger.debug("HttpClient", "HTTP Response from: " + uri);
        StringWriter output = new StringWriter();

        // The raw text starts with the status code and message, then one line per header value,
        // then a blank gap before the body.
        String code = String.valueOf(conn.getResponseCode());
        output.write(code);
        output.write(" ");
        String msg = conn.getResponseMessage();
        output.write(msg);
        Logger.debug("HttpClient", code + " " + msg);
        output.write("\r\n");

        Map<String, List<String>> headers = conn.getHeaderFields();
        if (headers != null) {
            for (Entry<String, List<String>> entry : headers.entrySet()) {
                String key = entry.getKey();
                List<String> values = entry.getValue();
                if (values != null) {
                    for (String value : values) {
                        output.write(key);
                        output.write(": ");
                        output.write(value);
                        output.write("\r\n");

                        Logger.debug("HttpClient", key + ": " + value);
                    }
                }
            }
        }
        output.write("\r\n\r\n");

        String responseCode = null;
        String e = null;
        try {
            BufferedReader read = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            StringBuffer contents = new StringBuffer();
            String tempStr;
            // readLine drops line terminators, so the body lines are joined with no separators.
            while ((tempStr = read.readLine()) != null) {
                contents.append(tempStr);
            }
            // Despite its name this holds the body text. It is passed to recordResponse as the
            // response body, while code carries the status.
            responseCode = contents.toString();

            Logger.debug("HttpClient", responseCode);
            output.write(responseCode);

            ResponseHeaders headerInfo = new ResponseHeaders(conn.getResponseCode(),
                    headers);
            HttpResult result = new HttpResult(uri, headerInfo, output.toString());
            return result;
        } catch (IOException ex) {
            e = "Read response error: " + ex;
            Logger.debug("HttpClient", e);
            return null;
        } finally {
            // Runs on success and on read failure alike, so the connection is always released and
            // the monitor gets a record with either the body or the error text.
            conn.disconnect();
            if (ReconnectMonitor.getInstance().isEnabled()) {
                recordResponse(record, conn, code, responseCode, e);
                ReconnectMonitor.getInstance().addRecord(record);
            }
        }
    }

    @SuppressLint("NewApi")
    static void logCookies() {
        if (android.os.Build.VERSION.SDK_INT >= 9) {
            java.net.CookieManager ccmanager = (java.net.CookieManager) java.net.CookieHandler
                    .getDefault();

            if (null != ccmanager) {
                CookieStore cookiestore = ccmanager.getCookieStore();
                List<HttpCookie> cookies = cookiestore.getCookies();
                Iterator<HttpCookie> it = cookies.iterator();
                while (it.hasNext()) {
                    HttpCookie cookie = it.next();
                    Logger.verbose("HttpClient", "cookie in store:" + cookie);
                }
            }
        }
    }

    /**
     * Copies the method, time, URL, each request header value and any non-empty body into the
     * record.
     */
    private void recordRequest(RequestRecord record, HttpURLConnection conn,
            String data) {
        record.setMethod(conn.getRequestMethod());
        record.setRequestTime(StringUtils.currentTime());
        record.setUrl(conn.getURL().toString());
        for (Entry<String, List<String>> requestd : conn
                .getRequestProperties().entrySet()) {
            for (String value : requestd.getValue()) {
                record.getRequestHeaders().put(requestd.getKey(), value);
            }
        }
        if (!TextUtils.isEmpty(data)) {
            record.setRequestBody(data);
        }
    }

    /**
     * Fills the record with the status code string, the response time, the body and error when
     * they are non-empty, and each response header value.
     */
    private void recordResponse(RequestRecord record, HttpURLConnection conn,
            String responseCode, String respond, String e) {
        record.setResponseCode(responseCode);
        record.setResponseTime(StringUtils.currentTime());
        if (!TextUtils.isEmpty(respond)) {
            record.setResponseBody(respond);
        }
        if (!TextUtils.isEmpty(e)) {
            record.setError(e);
        }
        for (Entry<String, List<String>> request : conn.getHeaderFields()
                .entrySet()) {
            for (String value : request.getValue()) {
                record.getResponseHeaders().put(request.getKey(), value);
            }
        }
    }

    private void logWifiInfo() {
        WifiManager wifi = (WifiManager) RoamingClient.getInstance().getContext()
                .getSystemService(Context.WIFI_SERVICE);
        Logger.debug("HttpClient", "Wi-Fi Info: " + wifi.getConnectionInfo());
        Logger.debug("HttpClient", "DHCP Info: " + wifi.getDhcpInfo());
    }

    /**
     * Returns null without any network access when timeout is zero or negative. Otherwise the
     * budget is capped at 20000 ms before the per-phase caps apply.
     */
    public HttpResult fetch(URI uri, String method, String data, int timeout,
            boolean canRedirect, boolean doSslCheck, List issuers) throws IOException {
        if (timeout <= 0) {
            return null;
        }
        int reqTimeout = timeout;
        if (reqTimeout > 20000) {
            reqTimeout = 20000;
        }

        logWifiInfo();
        // When doSslCheck is true, the saved default socket factory is put back. When it is false,
        // the issuer-checking factory and the logging hostname verifier are installed. In both
        // cases issuers becomes the accepted root issuer list.
        if (doSslCheck) {
            Logger.debug("HttpClient", "check ssl certificatte for URLConnection");
            SslConfigurer.getInstance(issuers).restoreSsl();
        } else {
            Logger.debug("HttpClient", "allow all ssl certificatte for URLConnection");
            SslConfigurer.getInstance(issuers).allowAllSsl();
        }
        HttpResult r = executeRequest(uri, method, data, reqTimeout,
                canRedirect);

        return r;
    }
}
