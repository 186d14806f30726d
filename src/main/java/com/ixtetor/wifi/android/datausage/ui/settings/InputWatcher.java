/*
 * Clears the whole text of an input once it grows past five characters; for example, "123456"
 * becomes empty rather than being cut to "12345". The other two callbacks do nothing.
 */
package com.ixtetor.wifi.android.datausage.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;

class InputWatcher implements TextWatcher {
    final ACNDataUsageSettingsActivity activity;
    InputWatcher(ACNDataUsageSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 5) {
            s.clear();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
