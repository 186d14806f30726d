package com.ixtetor.wifi.android;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the username and password fields and updates the Continue button after each change.
 */
class AccountTextWatcher implements TextWatcher {
	final AccountActivity activity;

	AccountTextWatcher(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateContinueButton();
	}
}
