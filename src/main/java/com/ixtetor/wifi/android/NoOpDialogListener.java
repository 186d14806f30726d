/*
 * Dialog button handler that does nothing. A click gets only the dialog's own default handling.
 */
package com.ixtetor.wifi.android;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final ACNMainActivity activity;

    NoOpDialogListener(ACNMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
