/*
 * Dialog button handler that exits the app through the main activity, whichever button was
 * pressed.
 */
package com.ixtetor.wifi.android;

import android.content.DialogInterface;

class ServiceActionListener implements DialogInterface.OnClickListener {
    final ACNMainActivity activity;

    ServiceActionListener(ACNMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.exitApp();
    }
}
