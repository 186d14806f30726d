/*
 * Entry points of the roaming lib: set-up, options, login and logoff, hotspot selection, lib
 * information, a certificate check and the log file location.
 */
package com.ixtetor.wifi.roaming;

import android.content.Context;

import java.util.List;

/**
 * The roaming lib's API to the client application.
 */
public interface RoamingConfig {
    int initialize(Context appContext);

    int setOption(IxtetorOption option, boolean enabled);

    int login(String ssid, String userName, String password);

    int logoff();

    HotspotInfo selectHotspotInfo(List list);

    SdkInfo getSdkInfo();

    boolean isCertificateValid(String hostName, int timeout);

    String getLogFilePath();
}
