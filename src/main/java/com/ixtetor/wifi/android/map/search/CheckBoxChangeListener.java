/*
 * Writes a check box's state into the application's disabled-option setting each time the box
 * changes.
 */
package com.ixtetor.wifi.android.map.search;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixtetor.wifi.android.common.WifiApplication;

class CheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener
{
    private final CheckBox checkBox;
    final SearchActivityBase owner;

    CheckBoxChangeListener(SearchActivityBase owner, CheckBox checkBox)
    {
        this.owner = owner;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The value is read from the check box given at construction rather than from isChecked,
        // so it always mirrors that box.
        WifiApplication.getAppWithLocale().setOptionDisabled(Boolean.valueOf(this.checkBox
            .isChecked()));
    }
}
