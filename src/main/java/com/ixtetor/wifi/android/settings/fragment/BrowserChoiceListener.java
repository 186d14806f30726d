/*
 * After confirmation, opens a stored URL through the activity's openUrl for "buildin_browser" or
 * openInBrowser for "system_browser". Any other type does nothing.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.DialogInterface;

class BrowserChoiceListener implements DialogInterface.OnClickListener {

	final ACNNewsActivity activity;
	private final String browserType;
	private final String url;

	BrowserChoiceListener(ACNNewsActivity acnNewsActivity, String browserType, String url) {
		super();
		activity = acnNewsActivity;
		this.browserType = browserType;
		this.url = url;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		if (browserType.equals("buildin_browser")) {
			activity.openUrl(url);
		} else if (browserType.equals("system_browser")) {
			activity.openInBrowser(url);
		}
	}

}
