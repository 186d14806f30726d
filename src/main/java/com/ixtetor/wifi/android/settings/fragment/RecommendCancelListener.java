/*
 * Negative-button handler for the share dialog, with an empty body; the AlertDialog dismisses
 * itself after the button click.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.DialogInterface;

class RecommendCancelListener implements DialogInterface.OnClickListener {
    final OtherSettingsFragment owner;
    RecommendCancelListener(OtherSettingsFragment fragment)
    {
        this.owner = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        /* User clicked Cancel */
    }

}
