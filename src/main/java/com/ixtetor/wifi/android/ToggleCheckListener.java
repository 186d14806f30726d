/*
 * Saves the remember-me setting each time the checked state changes.
 */
package com.ixtetor.wifi.android;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ACNMainActivity activity;
    private final CheckBox checkBox;

    ToggleCheckListener(ACNMainActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Reads the stored checkbox rather than the isChecked argument. The two agree when this
        // listener is attached to that same checkbox.
        this.activity.settings.setRememberMe(this.checkBox.isChecked());
    }
}
