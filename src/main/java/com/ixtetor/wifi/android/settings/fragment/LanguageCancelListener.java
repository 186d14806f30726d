/*
 * Negative-button handler for the language picker that does nothing itself. The AlertDialog closes
 * on its own after a button click.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.DialogInterface;

class LanguageCancelListener implements DialogInterface.OnClickListener {

    final OtherSettingsFragment owner;
    LanguageCancelListener(OtherSettingsFragment fragment)
    {
        this.owner = fragment;
    }
    public void onClick(DialogInterface dialog, int whichButton) {
        /* User clicked Cancel */
    }
}
