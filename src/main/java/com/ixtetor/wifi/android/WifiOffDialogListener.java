/*
 * On any dialog button, turns auto-login off in the activity's settings and, only while the
 * service is bound, tells the service to stop auto-login.
 */
package com.ixtetor.wifi.android;

import android.content.DialogInterface;

class WifiOffDialogListener implements DialogInterface.OnClickListener {
    
    final ACNMainActivity activity;
    
    WifiOffDialogListener(ACNMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.settings.setAutoLogin(false);
        if (activity.isServiceBound()) {
            activity.service.stopAutoLogin();
        }
    }
}
