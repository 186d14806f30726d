/*
 * Trust manager for HTTPS servers. It first records the presented chain's details in the shared
 * RoamingClient certificate state, then validates the chain. Validation always goes through the
 * platform's default trust manager. When SslConfigurer.issuers is set, it also checks that each
 * certificate is signed by the next one and that the last certificate's issuer name contains one
 * of the listed strings.
 */
package com.ixtetor.wifi.http.client;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.roaming.CertificateInfo;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;

/**
 * 检查ssl certificate的issuer是否在受信任的列表中
 * 
 */
public class IssuerCheckingTrustManager implements X509TrustManager {
	public IssuerCheckingTrustManager() {
		Logger.debug(SslConfigurer.TAG, "_X509TrustManager()");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
		// Nothing for now
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		Logger.debug(SslConfigurer.TAG, "checkServerTrusted()");
		// A null or empty chain is rejected before any state is touched.
		if (chain == null || chain.length <= 0) {
			Logger.warn(SslConfigurer.TAG, "invalid server certs");
			throw new CertificateException("invalid server certs");
		}
		// The last certificate in the chain is treated as the one nearest the root, so its issuer
		// name is the one matched against the list.
		String issuer = chain[chain.length - 1].getIssuerDN().getName();

		Logger.debug(SslConfigurer.TAG, "server:issuer:" + issuer);

		RoamingClient rc = RoamingClient.getInstance();
		CertificateInfo state = rc.getState();
		// State is updated before any check, so it describes the most recent chain even when that
		// chain is then rejected.
		state.setRootIssuer(issuer);
		state.setSubject(chain[0].getSubjectDN().getName());
		state.setNotBefore(StringUtils.formatDate(chain[0].getNotBefore()));
		state.setNotAfter(StringUtils.formatDate(chain[0].getNotAfter()));
		state.setIssuer(chain[0].getIssuerDN().getName());
		boolean trusted = false;
		if (SslConfigurer.issuers == null) {
			platformTrustManager().checkServerTrusted(chain, authType);
		} else {
			platformTrustManager().checkServerTrusted(chain, authType);
			for (int i = 0; i + 1 < chain.length; i++) {
				try {
					chain[i].verify(chain[i + 1].getPublicKey());
				} catch (GeneralSecurityException ex) {
					throw new CertificateException(ex);
				}
			}
			for (Iterator iterator = SslConfigurer.issuers.iterator(); iterator
					.hasNext();) {
				String textIssuer = (String) iterator.next();
				// This is a plain substring match: an issuer of CN=Example Root CA, O=Example is
				// accepted by a list entry of Example Root.
				if (issuer.contains(textIssuer)) {
					trusted = true;
					break;
				}
			}
			if (!trusted) {
				Logger.debug(SslConfigurer.TAG, "not found ssl issuer");
				throw new CertificateException("issuer:" + issuer
						+ " not accept");
			}
		}
	}

	/**
	 * Builds a fresh factory on each call, initialised with a null KeyStore so it uses the
	 * platform's default trusted roots, and returns its first X509 trust manager. Setup errors
	 * surface as CertificateException.
	 */
	private static X509TrustManager platformTrustManager()
			throws CertificateException {
		try {
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException ex) {
			throw new CertificateException(ex);
		}
		throw new CertificateException("no default X509TrustManager");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
