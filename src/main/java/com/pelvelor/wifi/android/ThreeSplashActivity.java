/*
 * Chooses the screen after the splash: the EULA until it is accepted, then the main screen when
 * login info is saved, otherwise ThreeAccountActivity.
 */
package com.pelvelor.wifi.android;

import android.content.Intent;

import com.ixtetor.wifi.android.SplashActivity;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;

public class ThreeSplashActivity extends SplashActivity {
    @Override
    public void launchNextScreen()
    {
        // Preferences are read fresh on each call; finish after startActivity keeps the splash out
        // of the back stack.
        Intent intent = null;
        AppPreferences appPrefs = new AppPreferences();
        if(appPrefs.isEulaAccepted()){
            if (appPrefs.hasLoginInfo()) {
               intent = new Intent(this, WifiApplication.getAppWithLocale().getMainActivityClass());
            }
            else{
                intent = new Intent(this, ThreeAccountActivity.class); 
            }
        }
        else{
            intent = new Intent(this, ThreeEulaActivity.class);
        }
        startActivity(intent);
        finish();  
    }
}
