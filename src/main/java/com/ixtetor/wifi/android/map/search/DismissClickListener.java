/*
 * View click handler that ends the search flow by calling onSearchComplete on the search activity
 * that owns it.
 */
package com.ixtetor.wifi.android.map.search;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final SearchActivityBase activity;
	
	DismissClickListener(SearchActivityBase activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onSearchComplete();
	}

}
