package com.ixtetor.wifi.android;

import android.content.Intent;
import android.view.View;

import com.ixtetor.wifi.android.common.WifiApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Listener for clicking on settings button. Launch the settings activity when clicked.
 */
class SettingsClickListener implements View.OnClickListener {

    /** The image scroll view fragment. */
    final FragmentImageScroll scroll;

    /**
     * Instantiates a new settings click listener.
     *
     * @param s
     *            The image scroll view fragment
     */
    SettingsClickListener(FragmentImageScroll s) {
        scroll = s;
    }

    @Override
    public void onClick(View v) {
        // log analytics
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("location", "button");
        // The event is logged before the intent hand-off, and its timed event is stopped after it.
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithParams("Click Settings", params);

        Intent intent = new Intent(scroll.context, scroll.appConfig.getSettingsClass());
        scroll.startActivity(intent);

        // This uses the same event name as the logEventWithParams call above, so renaming one
        // requires renaming both.
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Settings");
    }

}
