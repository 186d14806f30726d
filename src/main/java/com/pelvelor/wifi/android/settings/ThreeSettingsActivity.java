/*
 * Adds analytics around the settings screen's visible lifetime and refreshes the account row's
 * subtitle when a child activity returns result code 200.
 */
package com.pelvelor.wifi.android.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.SettingsActivity;
import com.pelvelor.wifi.android.R;

public class ThreeSettingsActivity extends SettingsActivity  {

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      
	  // Only result code 200 updates the row. It shows the username, or the default account
	  // summary when that is empty, the same rule SettingsItems uses when building the row.
	  if (resultCode == 200) {		
		// Relies on clickedView having been set by AccountClickListener when the account row was
		// tapped.
		TextView subtitleView = (TextView) accountFragment.clickedView.findViewById(R.id.subtitle);
		String title =accountManager.getUsername() ;
		if(TextUtils.isEmpty(title))
			 subtitleView.setText(getString(R.string.settings_account_summary));
		else
			subtitleView.setText(title);
	  } 
    }
	@Override
	protected void onStart() {
		super.onStart();
		// The session and the flagged timed event start here and are closed in onStop in reverse
		// order, so each visible period is tracked once.
		WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
		WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View Settings Page", true);
	}
	@Override
	protected void onStop() {
		super.onStop();
		WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View Settings Page");
		WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
	}
	
	
}
