/*
 * Dialog button handler that ends the search flow by calling onSearchComplete on the activity it
 * was built with, whichever button was pressed.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {

	final SearchActivityBase activity;
	
	DialogDismissClickListener(SearchActivityBase activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.onSearchComplete();
	}

}
