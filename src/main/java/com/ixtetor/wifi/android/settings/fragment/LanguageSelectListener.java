/*
 * Handles a pick in the language list by mapping the chosen row to a locale string and logging
 * that language to analytics. It asks the fragment to confirm a restart only when the pick differs
 * from the current language.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.locale.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

class LanguageSelectListener implements DialogInterface.OnClickListener {
	private final Map localeMap;
	private final int selectedIndex;

    final OtherSettingsFragment owner;
    LanguageSelectListener(OtherSettingsFragment fragment, Map localeMap, int selectedIndex)
    {
        this.owner = fragment;
        this.localeMap = localeMap;
        this.selectedIndex = selectedIndex;
    }
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        // whichButton is the row position, so the map must be keyed by the same positions used for
        // the list labels.
        String locale = (String) localeMap.get(whichButton);
        String lang = AnalyticsTracker.getLanguageCode(locale);
        
        Map<String, String> params = new HashMap<String, String>();
        params.put("value", lang);
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithParams("Click Language", params);
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Language");
        
        if (whichButton != selectedIndex) {
            owner.showLocaleChangeWarning(locale);
        }
    }
}
