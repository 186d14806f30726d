/*
 * Holds one account as an immutable value: the constructor reads the cursor's current row by
 * column index, in the order of the SELECT in ApManager.findAccount, and the getters return those
 * values unchanged. Column 0, Account.SSID, is not stored; findAccount uses it only to look up the
 * checking pages it passes in.
 */
package com.ixtetor.wifi.config;

import android.database.Cursor;

import com.ixtetor.wifi.roaming.endpoint.RoamingEndpoint;

import java.util.List;

/**
 * One phone book account: the credentials and settings of a partner SSID, with its customer.
 * Built by ApManager.findAccount from one row of its query.
 */
public class Account {

  private final String userName;
  private final String password;
  private final String realm;
  private final String securityType;
  private final String eapType;
  private final int priority;
  private final String enterpriseField;
  private final String userAgent;
  private final String checkingPageUrl;
  private final String checkingPageTitle;
  private final int customerId;
  private final String name;
  private final String nickname;
  private final List<RoamingEndpoint> checkingPages;

  /**
   * The cursor must already sit on a row. Fields are read by position, so adding or reordering a
   * column in findAccount's query shifts every later field. CustomerID, Name and Nickname come
   * from a LEFT JOIN on Customer, so they may be null for an SSID without a customer row.
   */
  Account(Cursor c, List<RoamingEndpoint> checkingPages) {
    userName = c.getString(1);
    password = c.getString(2);
    realm = c.getString(3);
    securityType = c.getString(4);
    eapType = c.getString(5);
    priority = c.getInt(6);
    enterpriseField = c.getString(7);
    userAgent = c.getString(8);
    checkingPageUrl = c.getString(9);
    checkingPageTitle = c.getString(10);
    customerId = c.getInt(11);
    name = c.getString(12);
    nickname = c.getString(13);
    // The list is stored as given, not copied; findAccount builds a new one for each lookup.
    this.checkingPages = checkingPages;
  }

  public String getUserName() {
    return userName;
  }

  public String getPassword() {
    return password;
  }

  public String getRealm() {
    return realm;
  }

  public String getSecurityType() {
    return securityType;
  }

  public String getEapType() {
    return eapType;
  }

  public int getPriority() {
    return priority;
  }

  public String getEnterpriseField() {
    return enterpriseField;
  }

  public String getUserAgent() {
    return userAgent;
  }

  public String getCheckingPageUrl() {
    return checkingPageUrl;
  }

  public String getCheckingPageTitle() {
    return checkingPageTitle;
  }

  /** Further checking pages of this account, tried after its own; empty when there are none. */
  public List<RoamingEndpoint> getCheckingPages() {
    return checkingPages;
  }

  public int getCustomerId() {
    return customerId;
  }

  public String getName() {
    return name;
  }

  public String getNickname() {
    return nickname;
  }
}
