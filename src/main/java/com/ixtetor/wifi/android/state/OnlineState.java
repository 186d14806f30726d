/*
 * Non-transient online state that carries an OnlineType, which decides its display text, its
 * action and its equality. getDisplayText shows the online string unless the type is
 * ONLINE_TYPE_OTHERS, which shows the connect-without-acm string. getLabel returns the
 * connect-without-acm string for every type.
 */
package com.ixtetor.wifi.android.state;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.connection.ConnectionManager;
import com.ixtetor.wifi.android.connection.OnlineType;
import com.ixtetor.wifi.android.connection.SsidMode;
import com.ixtetor.wifi.android.event.EventType;
import com.ixtetor.wifi.android.settings.AppPreferences;

public class OnlineState extends ConnectionState
{
    private OnlineType onlineType;

    public OnlineState(ConnectionManager controller, OnlineType onlineType)
    {
        super(controller);

        this.onlineType = onlineType;
    }

    @Override
    public String getLabel()
    {
        int onlineLabelResId = StringResources.main_status_connect_without_acm;
        if (onlineType == OnlineType.ONLINE_TYPE_OTHERS)
        {
            onlineLabelResId = StringResources.main_status_connect_without_acm;
        }

        return getText(onlineLabelResId);
    }

    @Override
    public boolean isTransient()
    {
        return false;
    }

    /**
     * With ONLINE_TYPE_IXTETOR, it asks observers to confirm disabling auto-connect when
     * auto-login is on, and otherwise disconnects directly. With ONLINE_TYPE_OTHERS, home or
     * roaming SSID mode turns Wi-Fi off, and any other mode auto-connects if a partner is
     * available or else asks observers to find a hotspot. Any other type does nothing.
     */
    @Override
    public void performAction()
    {
        if (getOnlineType() == OnlineType.ONLINE_TYPE_IXTETOR)
        {
            AppPreferences appConfig = new AppPreferences();
            if (appConfig.isAutoLogin())
            {
                controller.notifyObservers(EventType.EVENT_CONFIRM_DISABLE_AUTO_CONNECT);
            }
            else
            {
                controller.disconnect();
            }
        }
        else if (getOnlineType() == OnlineType.ONLINE_TYPE_OTHERS)
        {
            SsidMode ssidMode = controller.getCurrentSsidMode();
            if (ssidMode == SsidMode.SSID_MODE_HOME || ssidMode == SsidMode.SSID_MODE_ROAMING)
            {
                controller.setWifiEnabled(false);
            }
            else
            {
                if (controller.hasPartnerAvailable())
                    controller.autoConnect();
                else
                    controller.notifyObservers(EventType.EVENT_FIND_HOTSPOT);
            }
        }
    }

    @Override
    public String getDisplayText()
    {
        // Online
        int onlineLabelResId = StringResources.main_status_online;
        if (onlineType == OnlineType.ONLINE_TYPE_OTHERS)
        {
            onlineLabelResId = StringResources.main_status_connect_without_acm;
        }
        return getText(onlineLabelResId);
    }

    @Override
    public boolean equals(Object o)
    {
        // The cast is reached only after super.equals confirms o is an OnlineState, so two online
        // states with different types compare unequal.
        return super.equals(o) && ((OnlineState) o).onlineType == onlineType;
    }

    public OnlineType getOnlineType()
    {
        return onlineType;
    }

    @Override
    public void finalize()
	{
        super.finalize();
    }

}
