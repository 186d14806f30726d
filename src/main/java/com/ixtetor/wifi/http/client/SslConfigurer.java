/*
 * Single shared holder that switches the process-wide defaults of HttpsURLConnection between the
 * platform's originals and an issuer-checking setup. allowAllSsl installs a logging hostname
 * verifier and a TLS socket factory backed by IssuerCheckingTrustManager, saving the previous
 * defaults the first time. restoreSsl puts the saved socket factory back. Flags make repeated
 * calls in the same state do nothing. The static issuers list, replaced on every getInstance call,
 * is what the trust manager reads during handshakes.
 */
package com.ixtetor.wifi.http.client;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import com.ixtetor.wifi.util.Logger;

/**
 * 配置SSL特定问题相关设定
 *
 */
public class SslConfigurer {
    /**
     * These flags track which defaults are currently replaced, so the switching methods act only
     * on a real change of state.
     */
    private boolean sslAllowed = false;
    private boolean hostnameAllowed = false;

    private SSLSocketFactory allowAllSocketFactory;
    /**
     * The platform default, captured before the first replacement; restoreSsl reinstalls it.
     */
    private SSLSocketFactory defaultSocketFactory;

    private HostnameVerifier verifier;
    private HostnameVerifier defaultVerifier;
    private TrustManager[] trustManagers;

    /**
     * Read by IssuerCheckingTrustManager at handshake time; null means only the platform check
     * applies.
     */
    static List issuers;
    final static String TAG = SslConfigurer.class.getSimpleName();
    private static SslConfigurer instance =null;

    public static SslConfigurer getInstance( List issuers_ )
    {
        // Overwritten on every call, even with null, so the latest caller's list governs all later
        // HTTPS handshakes.
        issuers = issuers_;
        if( instance == null)
        {
            return createInstance(issuers_);
        }
        else
        {
            if(issuers != issuers_)
            {
                return createInstance(issuers_);
            }
            else
            {
                return instance;
            }
        }
    }

    private static SslConfigurer createInstance( List issuers_ )
    {
        // The class lock ensures only one instance is created if several threads call at once.
        synchronized(SslConfigurer.class)
        {
            if( instance == null)
            {
                instance = new SslConfigurer();
            }
        }
        return instance;
    }

    /**
     * install a hostname verifier that logs the checked hostname as the
     * default for https connections; hostname verification itself still
     * applies
     */
    public void allowAllHostnames() {
        if (!hostnameAllowed) {
            hostnameAllowed = true;
            if (verifier == null) {
                verifier = new LoggingHostnameVerifier();
            }
            // Only the first original is saved, so later calls cannot capture the logging verifier
            // as the default.
            if (defaultVerifier == null) {
                defaultVerifier = HttpsURLConnection
                        .getDefaultHostnameVerifier();
            }
            HttpsURLConnection.setDefaultHostnameVerifier(verifier);
        }
    }

    /**
     * replace the default ssl certificate check by the issuer check of
     * {@link IssuerCheckingTrustManager}
     */
    public void allowAllSsl() {
        if (!sslAllowed) {
            allowAllHostnames();
            if (defaultSocketFactory == null) {
                defaultSocketFactory = HttpsURLConnection
                        .getDefaultSSLSocketFactory();
            }
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(createAllowAllSocketFactory());
            sslAllowed = true;
        }
    }

    /**
     * recover ssl certificate check
     */
    public void restoreSsl() {
        if (sslAllowed) {
            HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory);
            sslAllowed = false;
        }
    }

    /**
     * Builds the TLS factory once and reuses it. On NoSuchAlgorithmException or
     * KeyManagementException it logs and returns null without caching anything, so the next call
     * tries again.
     */
    protected SSLSocketFactory createAllowAllSocketFactory() {
        if (allowAllSocketFactory == null) {
            if (trustManagers == null) {
                IssuerCheckingTrustManager x509TrustManager = new IssuerCheckingTrustManager();
                trustManagers = new TrustManager[] { x509TrustManager };
            }
            SSLContext sslcontext;
            try {
                sslcontext = SSLContext.getInstance("TLS");
                sslcontext.init(null, trustManagers, new SecureRandom());
            } catch (NoSuchAlgorithmException ex) {
                Logger.exception("allowAllSSL", ex);
                return null;
            } catch (KeyManagementException ex) {
                Logger.exception("allowAllSSL", ex);
                return null;
            }
            allowAllSocketFactory = sslcontext.getSocketFactory();
        }
        return allowAllSocketFactory;
    }

}
