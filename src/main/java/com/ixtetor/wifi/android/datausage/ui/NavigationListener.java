/*
 * Receives navigation bar button results for the data usage activity. A result of 0 closes the
 * activity, and any other value opens the data usage settings screen.
 */
package com.ixtetor.wifi.android.datausage.ui;

import android.content.Intent;

import com.ixtetor.ui.widget.DialogResultListener;
import com.ixtetor.wifi.android.datausage.ui.settings.ACNDataUsageSettingsActivity;

class NavigationListener implements DialogResultListener {
    final ACNDataUsageActivity activity;
    
    NavigationListener(ACNDataUsageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        if(result == 0) {
            activity.finish();
        } else {
            Intent i = new Intent(activity, ACNDataUsageSettingsActivity.class);
            activity.startActivity(i);
        }
        
    }
}
