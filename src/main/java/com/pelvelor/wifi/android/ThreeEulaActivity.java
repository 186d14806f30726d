/*
 * After the EULA is accepted, records acceptance and routes to the main screen when login info
 * exists, or to ThreeAccountActivity with the from-main-page extra set; finish drops the EULA
 * screen from the back stack.
 */
package com.pelvelor.wifi.android;

import android.content.Intent;

import com.ixtetor.wifi.android.AccountActivity;
import com.ixtetor.wifi.android.EulaActivity;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;

public class ThreeEulaActivity extends EulaActivity {
    
   @Override
   protected void acceptEula() 
    {
	AppPreferences appPrefs = new AppPreferences();
        appPrefs.setEulaAccepted(true);
		
	Intent intent = null;
	if (appPrefs.hasLoginInfo()) {
	    intent = new Intent(this, WifiApplication.getAppWithLocale().getMainActivityClass());	
        }
	else{
	    intent = new Intent(this, ThreeAccountActivity.class);
	    intent.putExtra(AccountActivity.EXTRA_FROM_MAIN_PAGE, true);
	}
	
	startActivity(intent);
	finish();      
    }
}
