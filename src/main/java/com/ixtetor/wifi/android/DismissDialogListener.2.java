package com.ixtetor.wifi.android;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog and leaves the activity untouched.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final ACNMainActivity activity;

    DismissDialogListener(ACNMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
