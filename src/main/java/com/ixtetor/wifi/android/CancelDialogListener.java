/*
 * Dialog button handler that only cancels the dialog it was clicked in. Its onClick does not use
 * the activity it stores.
 */
package com.ixtetor.wifi.android;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ACNMainActivity activity;

    CancelDialogListener(ACNMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
