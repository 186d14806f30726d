package com.ixtetor.wifi.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.WindowManager;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;

/**
 * The launch activity of this app. It decides which screen to load first
 * according to app state.
 *
 */
public class SplashActivity extends Activity {

    /** Context within which the application is running. */
    Context context;

    /**
     * Decide which screen to show first.
     */
    public void launchNextScreen() {
        // EULA not accepted leads to the home class. Accepted with login info leads to the main
        // activity class. Accepted without login info leads to the notification class, flagged as
        // coming from the main page.
        AppPreferences appPrefs = new AppPreferences();

        Intent intent;
        if (appPrefs.isEulaAccepted()) {
            if (appPrefs.hasLoginInfo()) {
                intent = new Intent(this, WifiApplication.getAppWithLocale().getMainActivityClass());
            } else {
                intent = new Intent(this, WifiApplication.getAppWithLocale().getNotificationClass());
                intent.putExtra(AccountActivity.EXTRA_FROM_MAIN_PAGE, true);
            }
        } else {
            intent = new Intent(this, WifiApplication.getAppWithLocale().getHomeClass());
        }
        startActivity(intent);
        // The splash is finished so that back does not return to it.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);

        // Store the application context
        context = WifiApplication.getAppContext();
        setContentView(LayoutIds.splash);

        // The next screen is chosen only in the task's onPostExecute, after assets are copied and
        // databases closed.
        new CloseDatabasesTask(this).execute();
    }
}
