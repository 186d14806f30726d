/*
 * Hostname verifier that logs the host and each subject alternative name before running the usual
 * Apache certificate name check.
 */
package com.ixtetor.wifi.http.client;

import javax.net.ssl.SSLException;

import com.ixtetor.wifi.util.Logger;
import org.apache.http.conn.ssl.AbstractVerifier;

/**
 * 用于记录以及检查https连接时候的hostname合法性，如果在 allowAllHostnames
 * 的状态下，ssl certificate的验证错误依然会抛出错误
 *
 * @see AbstractVerifier#verify(String host, String[] cns, String[] subjectAlts)
 *
 */
class LoggingHostnameVerifier extends AbstractVerifier {
	@Override
	public void verify(String host, String[] cns, String[] subjectAlts)
			throws SSLException {
		Logger.debug(SslConfigurer.TAG, "verifying hostname:" + host);
		if (subjectAlts != null) {
			for (int i = 0; i < subjectAlts.length; i++) {
				Logger.debug(SslConfigurer.TAG, "Certificate Subject " + i + ":" + subjectAlts[i]);
			}
		}
		// Passing false selects non-strict subdomain matching; a name mismatch still throws
		// SSLException.
		verify(host, cns, subjectAlts, false);
	}
}
