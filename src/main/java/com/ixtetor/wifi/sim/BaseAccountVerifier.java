package com.ixtetor.wifi.sim;

import android.content.Context;

import com.ixtetor.wifi.cookie.Cookie;

/**
 * Base of the SIM account check: a subclass sends the request for the session in the cookie and
 * returns the server's result code (0 is success).
 */
public abstract class BaseAccountVerifier {
	protected Context context;

	public BaseAccountVerifier(Context context) {
		this.context = context;
	}

	public abstract int verifyAccount(Cookie cookie);
}
