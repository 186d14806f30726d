package com.ixtetor.wifi.android.map.search;

import android.text.TextUtils;
import android.view.View;

class SubmitIfFirstFieldClickListener implements View.OnClickListener {

	final SearchActivityBase activity;

	SubmitIfFirstFieldClickListener(SearchActivityBase activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Null or empty country text is ignored, so a blank field never opens the picker.
		if (!TextUtils.isEmpty(activity.countryText.getText())) {
			activity.openCountryPicker();
		}
	}

}
