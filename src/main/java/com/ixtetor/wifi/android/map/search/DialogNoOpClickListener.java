/*
 * Dialog button handler whose click does nothing, so pressing that button leaves the search
 * activity's state unchanged.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;

class DialogNoOpClickListener implements DialogInterface.OnClickListener {

	final SearchActivityBase activity;

	DialogNoOpClickListener(SearchActivityBase activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {}
}
