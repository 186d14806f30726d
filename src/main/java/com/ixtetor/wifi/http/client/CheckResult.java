/*
 * Immutable outcome of a connectivity probe: one of three status codes plus the HTTP response that
 * decided it, which is null when no page answered.
 */
package com.ixtetor.wifi.http.client;

import com.ixtetor.wifi.http.HttpResult;

public class CheckResult {
	private int status = FAILED;
	private HttpResult response;

	public static final int CONNECTED = 0;
	public static final int INTERNET_PROBLEM = 1;
	public static final int FAILED = 2;

	CheckResult(int status, HttpResult response) {
		this.status = status;
		this.response = response;
	}

	public HttpResult getResponse() {
		return response;
	}

	public int getStatus() {
		return status;
	}
}
