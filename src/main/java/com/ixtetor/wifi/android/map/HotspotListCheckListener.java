/*
 * Check-change handler for the list screen that sets the application's disabled option to true
 * while the held check box is checked and to false when it is cleared.
 */
package com.ixtetor.wifi.android.map;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixtetor.wifi.android.common.WifiApplication;

class HotspotListCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final CheckBox checkBox;
	final ACNHotspotListActivity activity;

	HotspotListCheckListener(ACNHotspotListActivity hotspotListActivity, CheckBox box) {
		this.activity = hotspotListActivity;
		checkBox = box;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The state is read from the held box, not from the isChecked argument.
		if (checkBox.isChecked()) {
			WifiApplication.getAppWithLocale().setOptionDisabled(Boolean.valueOf(true));
		} else {
			WifiApplication.getAppWithLocale().setOptionDisabled(Boolean.valueOf(false));
		}
	}
}
