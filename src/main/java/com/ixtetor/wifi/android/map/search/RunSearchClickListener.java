/*
 * View click handler that starts a search from the activity's current input by calling
 * searchFromInput on each click.
 */
package com.ixtetor.wifi.android.map.search;

import android.view.View;

class RunSearchClickListener implements View.OnClickListener {

	final SearchActivityBase activity;
	
	RunSearchClickListener(SearchActivityBase activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.searchFromInput();
	}

}
