/*
 * Negative-button handler for the locale change warning. It cancels the dialog, which also fires
 * any cancel listener attached to it.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final OtherSettingsFragment owner;
    DialogCancelListener(OtherSettingsFragment fragment)
    {
        this.owner = fragment;
    }
    public void onClick(DialogInterface dialog, int which) {
        /* User clicked Cancel */
        dialog.cancel();
    }
}
