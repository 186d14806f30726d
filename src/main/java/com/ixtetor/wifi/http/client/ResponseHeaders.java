package com.ixtetor.wifi.http.client;

import java.util.List;
import java.util.Map;

/**
 * an implement class of {@link HeaderLookup}
 *
 */
public class ResponseHeaders extends HeaderLookup {
    int statusCode = -1;
    Map headers;

    /**
     *
     * @param statusCode HTTP status code
     * @param headers a map contains HTTP response headers
     */
    public ResponseHeaders(int statusCode, Map headers) {
        this.headers = headers;
        this.statusCode = statusCode;
    }

    @Override
    public String getHeader(String key) {
        return headers != null && headers.containsKey(key) ? (String) (((List) headers.get(key)).get(0)) : null;
    }
}
