package com.ixtetor.wifi.android;

import android.view.View;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.network.WifiHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Listener for clicking on Wi-Fi button to turn on or off Wi-Fi.
 */
class WifiSwitchClickListener implements View.OnClickListener {

    /** The Wi-Fi detail fragment. */
    final FragmentWifiDetail detail;

    /**
     * Instantiates a new Wi-Fi switch click listener.
     *
     * @param f
     *            The Wi-Fi detail fragment
     */
    WifiSwitchClickListener(FragmentWifiDetail f) {
        detail = f;
    }

    @Override
    public void onClick(View v) {
        WifiHelper wh = WifiHelper.getInstance();

        // log analytics
        Map<String, Object> params = new HashMap<String, Object>();
        // Logs the state being switched to, read before toggling. For example, with Wi-Fi on it
        // logs false.
        params.put("value", String.valueOf(!wh.isWifiEnabled()));
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithParams("Click Wi-Fi Switch", params);

        if (wh.isWifiEnabled())
            wh.setWifiEnabled(false);
        else
            wh.setWifiEnabled(true);

        // This uses the same event name as the logEventWithParams call above.
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Wi-Fi Switch");
    }
}
