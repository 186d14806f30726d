/*
 * Check-change handler that copies the check box state into the application's disabled option each
 * time the box changes.
 */
package com.ixtetor.wifi.android.map;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixtetor.wifi.android.common.WifiApplication;

class DetailFavoriteCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final CheckBox checkBox;
	final ACNHotspotDetailActivity activity;

	DetailFavoriteCheckListener(ACNHotspotDetailActivity acnHotspotDetailActivity, CheckBox checkBox) {
		this.activity = acnHotspotDetailActivity;
		this.checkBox = checkBox;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The value is read from the held check box rather than the isChecked argument; the two
		// agree when this listener is registered on that same box.
		WifiApplication.getAppWithLocale().setOptionDisabled(Boolean.valueOf(checkBox.isChecked()));
	}
}
