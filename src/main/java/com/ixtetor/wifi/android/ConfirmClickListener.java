/*
 * Dialog button handler that first records the one-time charge confirmation in the activity's
 * settings, then calls handleNetworkAction with a null argument.
 */
package com.ixtetor.wifi.android;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ACNMainActivity activity;

    ConfirmClickListener(ACNMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.settings.setChargeConfirmedOneTime(true);
        this.activity.handleNetworkAction((String) null);
    }
}
