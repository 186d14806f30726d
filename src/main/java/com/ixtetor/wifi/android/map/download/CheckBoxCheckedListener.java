/*
 * Copies a dialog check box's state into the application's option-disabled flag whenever the box
 * changes.
 */
package com.ixtetor.wifi.android.map.download;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixtetor.wifi.android.common.WifiApplication;

class CheckBoxCheckedListener implements CheckBox.OnCheckedChangeListener {

    final MapDownloadAdapter owner;
    private final CheckBox checkBox;

    CheckBoxCheckedListener(MapDownloadAdapter owner,CheckBox checkBox) {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        WifiApplication application = WifiApplication.getAppWithLocale();
        // Reads the stored box instead of the isChecked argument, so the flag follows that box
        // whichever view fired the event.
        application.setOptionDisabled(checkBox.isChecked());
    }

}
