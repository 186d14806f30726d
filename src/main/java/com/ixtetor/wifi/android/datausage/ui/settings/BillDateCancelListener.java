/*
 * Cancel handler for the bill date dialog. It does nothing, so the dialog closes and the stored
 * bill date stays as it was.
 */
package com.ixtetor.wifi.android.datausage.ui.settings;

import android.content.DialogInterface;

class BillDateCancelListener implements DialogInterface.OnClickListener  {
    final ACNDataUsageSettingsActivity activity;
    BillDateCancelListener(ACNDataUsageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
