/*
 * Finishes the notification settings activity when the listener receives result 0; any other value
 * leaves the activity open.
 */
package com.ixtetor.wifi.android.settings;

import com.ixtetor.ui.widget.DialogResultListener;

class NotificationCloseListener implements DialogResultListener{
    
    final ACNSettingsNotificationActivity activity;

    NotificationCloseListener(ACNSettingsNotificationActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onResult(int val) {
        if(val == 0) {
            activity.finish();
        }
    }

}
