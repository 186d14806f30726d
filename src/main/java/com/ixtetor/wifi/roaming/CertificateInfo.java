/*
 * Mutable holder of a server certificate's subject, issuers and validity strings, plus the account
 * in use. reset returns every field to null so that one login's values do not carry into the next.
 */
package com.ixtetor.wifi.roaming;

import com.ixtetor.wifi.config.Account;

/**
 * The server certificate seen during the current login, and the account it logs in with.
 */
public class CertificateInfo {
    private String rootIssuer;
    private String subject;
    private String issuer;
    /**
     * The validity bounds are kept as the strings given, not parsed into dates.
     */
    private String notBefore;
    private String notAfter;
    private Account account;

    /** Clears everything before a new login. */
    public void reset() {
        rootIssuer = null;
        subject = null;
        issuer = null;
        notBefore = null;
        notAfter = null;
        // The account is cleared too, so getAccount returns null until setAccount is called for
        // the new login.
        account = null;
    }

    public void setRootIssuer(String rootIssuer) {
        this.rootIssuer = rootIssuer;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getNotBefore() {
        return notBefore;
    }

    public void setNotBefore(String notBefore) {
        this.notBefore = notBefore;
    }

    public String getNotAfter() {
        return notAfter;
    }

    public void setNotAfter(String notAfter) {
        this.notAfter = notAfter;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }
}
