/*
 * Forwards each check box toggle to the application by calling setOptionDisabled with the box's
 * current checked state, so checking it passes true and unchecking it passes false.
 */
package com.ixtetor.wifi.android.settings;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixtetor.wifi.android.common.WifiApplication;

class CheckBoxListener implements CompoundButton.OnCheckedChangeListener
{
	final SettingsUpdateManager owner;
	private final CheckBox checkBox;

	CheckBoxListener(SettingsUpdateManager settingsUpdateManager, CheckBox checkBox) {
		owner = settingsUpdateManager;
		this.checkBox = checkBox;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		WifiApplication.getAppWithLocale().setOptionDisabled(checkBox.isChecked());
	}
}
