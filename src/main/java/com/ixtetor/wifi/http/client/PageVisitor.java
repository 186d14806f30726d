package com.ixtetor.wifi.http.client;

import android.text.TextUtils;

import com.ixtetor.wifi.http.HttpResult;
import com.ixtetor.wifi.util.Logger;

import java.io.IOException;
import java.net.URI;
import java.util.List;

/**
 * Use HttpClient to fetch a page
 */
public class PageVisitor {
    public static int STATUS_SUCCESS = 0, STATUS_ERROR_1 = -2147483647, STATUS_ERROR_2 = -2147483646, STATUS_ERROR_3 = -2147483645, STATUS_ERROR_4 = -2147483644;
    private URI uri;
    private String userAgent;

    // Constructor
    public PageVisitor(URI uri, String userAgent) {
        this.uri = uri;
        this.userAgent = userAgent;
    }

    /**
     * Connect to http server
     */
    private HttpResult sendRequest(URI uri, String requestMethod, String postData, int timeout, boolean redirect,
                                   boolean sslVerify, List headers) {
        HttpResult result = null;
        if (uri == null)
            return result;

        // A new fetcher is made for every request and carries the user agent given to the
        // constructor.
        HttpClient httpclient = new HttpClient(userAgent);
        try {
            // It will cost some time for following operation
            result = httpclient.fetch(uri, requestMethod, postData, timeout, redirect, sslVerify, headers);
        } catch (IOException e) {
            Logger.debug("VisitPage", "URLConnectio exception:" + e);
        }
        // Null means either no URI or an IOException during the fetch; the exception is only
        // logged and not passed to the caller.
        return result;
    }

    /**
     * Do HTTP GET request
     */
    public HttpResult visitPage(int timeout, boolean redirect, boolean sslVerify, List headers) {
        final String requestMethod = "GET";
        String postData = null;
        return sendRequest(uri, requestMethod, postData, timeout, redirect, sslVerify, headers);
    }

    /**
     * Submit the form using GET or POST request
     *
     * @param form      message
     */
    public HttpResult visitPageWithForm(String form, int timeout, boolean redirect, boolean sslVerify, List headers) {
        // A null or empty form is sent with GET and passed through unchanged as post data. Any
        // non-empty form becomes the body of a POST.
        if (TextUtils.isEmpty(form))//Submit the form using GET request
            return sendRequest(uri, "GET", form, timeout, redirect, sslVerify, headers);
        else//Submit the form using POST request
            return sendRequest(uri, "POST", form, timeout, redirect, sslVerify, headers);
    }
}
