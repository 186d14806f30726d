package com.ixtetor.wifi.android.map.search;

import android.text.TextUtils;
import android.view.View;

class SubmitIfSecondFieldClickListener implements View.OnClickListener {

	final SearchActivityBase activity;

	SubmitIfSecondFieldClickListener(SearchActivityBase activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Null or empty city text is ignored, so a blank field never opens the picker.
		if (!TextUtils.isEmpty(activity.cityText.getText())) {
			activity.openCityPicker();
		}
	}

}
