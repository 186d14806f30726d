/*
 * State that mirrors a WifiManager Wi-Fi state constant. The label maps disabling, disabled,
 * enabling and enabled to their own strings, and any other value gets the Wi-Fi-off text. Only
 * disabling and enabling count as transient. Acting on it turns Wi-Fi on when disabled,
 * auto-connects or queries for a network when enabled, and does nothing otherwise.
 */
package com.ixtetor.wifi.android.state;

import android.net.wifi.WifiManager;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.connection.ConnectionManager;
import com.ixtetor.wifi.android.event.EventType;

public class WifiToggleState extends ConnectionState
{
    private int wifiState;

    public WifiToggleState(ConnectionManager controller, int wifiState)
    {
        super(controller);
        this.wifiState = wifiState;
    }

    @Override
    public String getLabel()
    {
        int stringResId;
        switch (wifiState)
        {
            case WifiManager.WIFI_STATE_DISABLING:
                stringResId = StringResources.main_status_wifi_turning_off;
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                stringResId = StringResources.main_status_wifi_is_off;
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                stringResId = StringResources.main_status_turning_on_wifi;
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                stringResId = StringResources.main_status_wifi_is_on;
                break;
            default:
                stringResId = StringResources.main_status_wifi_is_off;
                break;
        }
        return getText(stringResId);
    }

    @Override
    public boolean isTransient()
    {
        return (wifiState == WifiManager.WIFI_STATE_DISABLING || wifiState == WifiManager.WIFI_STATE_ENABLING);
    }

    @Override
    public void performAction()
    {
        if (wifiState == WifiManager.WIFI_STATE_DISABLED)
        {
            controller.setWifiEnabled(true);
        }
        else if (wifiState == WifiManager.WIFI_STATE_ENABLED)
        {
            if (controller.hasPartnerAvailable())
                controller.autoConnect();
            else
                controller.notifyObservers(EventType.EVENT_QUERY_NETWORK);
        }
    }

    @Override
    public boolean equals(Object o)
    {
        // Two toggle states are equal only when their Wi-Fi constants match, so a move from
        // enabling to enabled counts as a new state; toString includes the constant for the same
        // reason.
        return super.equals(o) && ((WifiToggleState) o).wifiState == wifiState;
    }

    public int getWifiState()
    {
        return wifiState;
    }

    @Override
    public void finalize()
	{
        super.finalize();
    }

    @Override
    public String toString()
    {
        return super.toString() + " " + wifiState;
    }
}
