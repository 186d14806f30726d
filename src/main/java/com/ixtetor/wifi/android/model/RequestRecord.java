/*
 * Holds one HTTP request and its response as text and turns them into a single log line.
 */
package com.ixtetor.wifi.android.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP exchange as HttpClient records it for ReconnectMonitor.
 */
public class RequestRecord {
    private String method;
    private String url;
    private String requestTime;
    private String requestBody;
    private String responseCode;
    private String responseTime;
    private String responseBody;
    private String error;
    /**
     * Filled in place by the caller through getRequestHeaders and getResponseHeaders; toString
     * prints them in the map's own format.
     */
    private final Map<String, String> requestHeaders = new HashMap<String, String>();
    private final Map<String, String> responseHeaders = new HashMap<String, String>();

    public void setMethod(String method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    @Override
    public String toString() {
        // Values after password= in the request body are masked up to the next &, ignoring case,
        // e.g. "user=a&Password=x1&y=2" becomes "user=a&Password=*******&y=2"; bodies and error
        // appear only when set, and other null fields print as null.
        return requestTime + " " + method + " " + url + " " + requestHeaders
                + (requestBody == null ? "" : " body=" + requestBody.replaceAll("(?i)(password=)[^&]*", "$1*******"))
                + " -> " + responseTime + " " + responseCode + " " + responseHeaders
                + (responseBody == null ? "" : " " + responseBody) + (error == null ? "" : " error=" + error);
    }
}
