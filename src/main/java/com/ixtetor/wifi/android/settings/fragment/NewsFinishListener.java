/*
 * Dialog result listener that finishes the news activity when the result code is 0 and ignores any
 * other code.
 */
package com.ixtetor.wifi.android.settings.fragment;

import com.ixtetor.ui.widget.DialogResultListener;

class NewsFinishListener implements DialogResultListener {

	final ACNNewsActivity activity;

	NewsFinishListener(ACNNewsActivity acnNewsActivity) {
		super();
		activity = acnNewsActivity;
	}

	@Override
	public void onResult(int resultCode) {
		if (resultCode == 0) {
			activity.finish();
		}
	}
}
