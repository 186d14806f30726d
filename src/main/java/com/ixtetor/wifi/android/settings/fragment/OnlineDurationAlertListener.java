/*
 * Handles a pick in the online duration alert list. It dismisses the dialog, logs the chosen value
 * to analytics and closes the timed event of the same name. It then saves the value in the
 * fragment's settings and rewrites the subtitle of the fragment's selectedView.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.DialogInterface;
import android.widget.TextView;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles a pick from the alert duration list. which is the clicked position in items, whose
 * String value is saved as the alert setting.
 */
class OnlineDurationAlertListener implements DialogInterface.OnClickListener {
	final ACNNotificationFragment fragment;
	private final List items;

	OnlineDurationAlertListener(ACNNotificationFragment fragment, List items) {
		super();
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String newAlertSetting = (String) items.get(which);
		Map<String, String> params = new HashMap<String, String>();
		params.put("value", newAlertSetting);
		WifiApplication.getAppWithLocale().getAnalytics().logEventWithParams("Click Online Duration Alert", params);

		WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Online Duration Alert");
		fragment.settings.setAlertSetting(newAlertSetting);
		TextView subtitleView = (TextView) fragment.selectedView.findViewById(ViewIds.subtitle);

		// The subtitle comes from the setting read back, not from the chosen string. A value of 0
		// shows the never-alert text, and any other number, for example 30, is formatted into the
		// alert summary.
		int alertSetting = fragment.settings.getAlertSetting();
		if (alertSetting == 0) {
			subtitleView.setText(fragment.getString(StringResources.settings_alert_never_alert));
		} else {
			subtitleView.setText(fragment.getString(StringResources.f_settings_alert_summary, new Object[] { alertSetting }));
		}
	}
}
