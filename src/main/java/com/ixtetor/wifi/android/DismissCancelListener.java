/*
 * Dialog button handler that only cancels the dialog it was clicked in. Its onClick does not use
 * the stored activity.
 */
package com.ixtetor.wifi.android;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnClickListener {
    final ACNMainActivity activity;

    DismissCancelListener(ACNMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
