/*
 * View click handler with an empty body, so a click has no effect on the search activity.
 */
package com.ixtetor.wifi.android.map.search;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

	final SearchActivityBase activity;

	NoOpClickListener(SearchActivityBase activity) {
		this.activity = activity;
	}

	public void onClick(View v) {}
}
