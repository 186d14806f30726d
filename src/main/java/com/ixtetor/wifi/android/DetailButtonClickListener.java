/*
 * Handles a tap on a button in the Wi-Fi detail fragment. If the main activity's adapter is null,
 * the tap is ignored. Otherwise it logs a "Click Main Button" analytics event with the label's
 * English form and the location "detail", and passes the label as shown on screen to the main
 * activity's handleNetworkAction. It then stops the timed event.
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
class DetailButtonClickListener implements View.OnClickListener {

    /** The Wi-Fi detail fragment. */
    final FragmentWifiDetail detail;

    /**
     * Instantiates a new detail button click listener.
     *
     * @param f
     *            The Wi-Fi detail fragment
     */
    DetailButtonClickListener(FragmentWifiDetail f) {
        detail = f;
    }

    @Override
    public void onClick(View v) {
        // A null adapter drops the tap before any analytics event is logged, so no event is left
        // open.
        if (((ACNMainActivity) detail.getActivity()).adapter == null) {
            return;
        }

        // log analytics
        String label = ((Button) v).getText().toString();
        // Analytics gets the English label, while handleNetworkAction below receives the localized
        // label exactly as displayed.
        String english = AnalyticsTracker.translateButtonLabel(detail.getActivity(), label);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("text", english);
        params.put("location", "detail");
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithParams("Click Main Button", params);

        ((ACNMainActivity) detail.getActivity()).handleNetworkAction(label);
        // This is stopped only after handleNetworkAction returns, so the timed event covers that
        // call's synchronous work.
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Main Button");
    }
}
