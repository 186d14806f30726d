/*
 * Carries one hotspot's SSID together with the credentials and security settings of the account
 * used on it. Only the SSID is fixed at construction; every other field is filled through its
 * setter afterwards.
 */
package com.ixtetor.wifi.roaming;

/**
 * A hotspot offered to the lib for selection, filled with its account's settings.
 */
public class HotspotInfo {
    /**
     * Only the constructor sets this, and there is no setter, so the SSID cannot change after
     * creation.
     */
    private String ssid;
    private String userName;
    private String realm;
    private String password;
    /**
     * Security and EAP types are free strings; this class checks none of their values.
     */
    private String securityType;
    private String eapType;
    /**
     * Stays 0 until setPriority is called, while the object-typed fields stay null until set.
     */
    private int priority;
    private String enterpriseField;

    public HotspotInfo(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSecurityType() {
        return securityType;
    }

    public void setSecurityType(String securityType) {
        this.securityType = securityType;
    }

    public String getEapType() {
        return eapType;
    }

    public void setEapType(String eapType) {
        this.eapType = eapType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getEnterpriseField() {
        return enterpriseField;
    }

    public void setEnterpriseField(String enterpriseField) {
        this.enterpriseField = enterpriseField;
    }
}
