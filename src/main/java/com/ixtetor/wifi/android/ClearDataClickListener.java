/*
 * Dialog button handler that asks the main activity to reset its detail view, and ignores which
 * button was pressed.
 */
package com.ixtetor.wifi.android;

import android.content.DialogInterface;

class ClearDataClickListener implements DialogInterface.OnClickListener {
    final ACNMainActivity activity;

    ClearDataClickListener(ACNMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.resetDetailView();
    }
}
