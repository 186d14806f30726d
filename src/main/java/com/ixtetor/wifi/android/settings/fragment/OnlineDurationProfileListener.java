/*
 * Handles a pick in the alert profile list. It dismisses the dialog, logs the chosen mode's ring
 * mode name to analytics and closes the timed event. It then saves the choice in the fragment's
 * settings and rewrites the subtitle of the fragment's selectedView.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.DialogInterface;
import android.widget.TextView;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.locale.AnalyticsTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OnlineDurationProfileListener implements DialogInterface.OnClickListener {

	final ACNNotificationFragment fragment;
	private final List items;

	OnlineDurationProfileListener(ACNNotificationFragment fragment, List items) {
		super();
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which indexes items, and each entry must be a numeric String. Otherwise Integer.parseInt
		// throws NumberFormatException before anything is saved.
		String newAlertProfile = (String) items.get(which);
		String ringModeName = AnalyticsTracker.getRingModeName(Integer.parseInt(newAlertProfile));
		Map<String, String> params = new HashMap<String, String>();
		params.put("value", ringModeName);
		WifiApplication.getAppWithLocale().getAnalytics()
				.logEventWithParams("Click Online Duration Alert Profile", params);

		WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Online Duration Alert Profile");
		fragment.settings.setAlertMode(newAlertProfile);
		TextView subtitleView = (TextView) fragment.selectedView.findViewById(ViewIds.subtitle);

		// Modes 1 to 4 pick the vibrate, sound, sound and vibrate, or silent text. Any other
		// value, for example 0, leaves the old subtitle in place.
		int alertMode = fragment.settings.getAlertMode();
		if (1 == alertMode) {
			subtitleView.setText(fragment.getString(StringResources.settings_alert_vibrate));
		} else if (2 == alertMode) {
			subtitleView.setText(fragment.getString(StringResources.settings_alert_sound));
		} else if (3 == alertMode) {
			subtitleView.setText(fragment.getString(StringResources.settings_alert_sond_and_vibrate));
		} else if (4 == alertMode) {
			subtitleView.setText(fragment.getString(StringResources.settings_alert_silent));
		}
	}
}
