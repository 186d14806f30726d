/*
 * Breaks a URL string into protocol, host, port, path and raw query using java.net.URL, and splits
 * the query into a key-to-value table. Any parse error is caught and logged, leaving only the
 * fields set before the failure and, if the query was not reached, an empty table.
 */
package com.ixtetor.wifi.http.client;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import com.ixtetor.wifi.util.Logger;

public class UrlSplitter

{
    String url;
    String host;
    String path;
    String query;
    String protocol;
    int port;
    Hashtable params = new Hashtable();

    public UrlSplitter(String url) {
        try {
            this.url = url;
            URL u = new URL(url);
            this.host = u.getHost();
            this.path = u.getPath();
            this.query = u.getQuery();
            this.protocol = u.getProtocol();
            this.port = u.getPort();
            if (-1 == this.port)
                this.port = u.getDefaultPort();
            parseUrl();
        } catch (Exception ex) {
            Logger.debug("URLSplit", ex.getMessage());
        }
    }

    private void parseQuery(String query) {
        params = new Hashtable();
        StringTokenizer amp = new StringTokenizer(query, "&");
        while (amp.hasMoreTokens()) {
            StringTokenizer st2 = new StringTokenizer(amp.nextToken(), "=");
            if (st2.hasMoreTokens()) {
                String key = st2.nextToken();
                String value = "";

                if (st2.hasMoreTokens()) {
                    // Switching the delimiter to none returns the rest of the pair including its
                    // leading =, which substring then drops. So a=b=c gives key a and value b=c,
                    // while a bare flag or a= gives an empty value.
                    value = st2.nextToken("").substring(1);
                }
                // Keys and values stay percent-encoded, and a repeated key keeps its last value,
                // e.g. a=1&a=2 maps a to 2.
                params.put(key, value);
            }
        }
    }

    private void parseUrl()

    {
        String completeURL = this.url;

        Logger.debug("URLSplit", "Complete URL: " + completeURL);

        // First we try to split at the question mark
        if (this.query != null) {
            String searchURL = this.query;

            Logger.debug("URLSplit", "Search URL: " + searchURL);

            StringTokenizer st = new StringTokenizer(searchURL, "&");
            while (st.hasMoreTokens()) {
                Logger.debug("URLSplit", "value :" + st.nextToken());
            }
            parseQuery(searchURL);
            logParams();
        }

    }


    public void logParams() {

        Enumeration allParams = params.keys();
        while (allParams.hasMoreElements()) {
            String key = (String) allParams.nextElement();
        }

    }

    /**
     * @return the params
     */
    public Hashtable getParams() {
        return params;
    }
}
