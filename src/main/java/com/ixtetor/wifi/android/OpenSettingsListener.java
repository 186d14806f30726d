/*
 * Dialog button handler that starts the activity class from the application's
 * getNotificationClass, using the main activity as the context. It neither closes the dialog nor
 * finishes the main activity itself.
 */
package com.ixtetor.wifi.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixtetor.wifi.android.common.WifiApplication;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    final ACNMainActivity activity;

    OpenSettingsListener(ACNMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, WifiApplication.getAppWithLocale().getNotificationClass());
        this.activity.startActivity(intent);
    }
}
