/*
 * Handles a tap on a main-screen button in the use Wi-Fi fragment. If the main activity's adapter
 * is null, the tap is ignored. Otherwise it logs "Click Main Button" with the translated label and
 * the location "main", and hands the on-screen label to the main activity's handleNetworkAction.
 * It then stops the timed event.
 */
package com.ixtetor.wifi.android;

import android.view.View;
import android.widget.Button;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.locale.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Listener for clicking on buttons.
 */
class MainButtonClickListener implements View.OnClickListener {

    /** The use Wi-Fi fragment. */
    final FragmentWifiConnect connect;

    /**
     * Instantiates a new main button click listener.
     *
     * @param c
     *            The use Wi-Fi fragment
     */
    MainButtonClickListener(FragmentWifiConnect c) {
        connect = c;
    }

    @Override
    public void onClick(View v) {
        // A null adapter returns early, before analytics starts, so no event is logged without a
        // matching stop.
        if (((ACNMainActivity) connect.getActivity()).adapter == null) {
            return;
        }

        // log analytics
        String label = ((Button) v).getText().toString();
        // Only the analytics value is translated to English; the action dispatch below still uses
        // the displayed text.
        String english = AnalyticsTracker.translateButtonLabel(connect.getActivity(), label);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("text", english);
        params.put("location", "main");
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithParams("Click Main Button", params);

        ((ACNMainActivity) connect.getActivity()).handleNetworkAction(label);
        // This comes after the dispatch, so the timed event spans the network action's synchronous
        // part.
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Main Button");
    }
}
