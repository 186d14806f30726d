/*
 * Mutable holder for a roaming profile's name, alias, state, checking-page endpoint and network
 * list. ModulePreferences parses the name as a phone book version.
 */
package com.ixtetor.wifi.config;

import com.ixtetor.wifi.roaming.endpoint.RoamingEndpoint;

import java.util.List;

public class RoamingStatus {
  private static final String TAG = RoamingStatus.class.getSimpleName();

  private String name;

  private String alias;

  /**
   * Starts at -1 until setState is called.
   */
  private int state = -1;

  private RoamingEndpoint checkingPage;

  private List networks;

  public String getName() {
    return this.name;
  }

  public void setNetworks(List networks) {
    this.networks = networks;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setCheckingPage(RoamingEndpoint checkingPage) {
    this.checkingPage = checkingPage;
  }

  public void setState(int state) {
    this.state = state;
  }

  public RoamingEndpoint getCheckingPage() {
    return this.checkingPage;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public int getState() {
    return this.state;
  }

  public List getNetworks() {
    return this.networks;
  }
}
