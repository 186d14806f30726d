/*
 * Navigation bar callback for ACNWebviewActivity: result code 0 finishes the activity, and every
 * other code is ignored.
 */
package com.ixtetor.wifi.android.common;

import com.ixtetor.ui.widget.DialogResultListener;

class NavBarListener implements DialogResultListener {

	final ACNWebviewActivity act;
	
	NavBarListener(ACNWebviewActivity act){
		this.act = act;
	}
	@Override
	public void onResult(int code) {
		if (code == 0) {
			act.finish();
		}
	}
}
