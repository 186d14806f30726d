/*
 * Cancel handler for the monthly traffic dialog. It does nothing, so the dialog closes and the
 * stored amount is unchanged.
 */
package com.ixtetor.wifi.android.datausage.ui.settings;

import android.content.DialogInterface;

class MonthlyTrafficCancelListener implements DialogInterface.OnClickListener  {
    final ACNDataUsageSettingsActivity activity;
    MonthlyTrafficCancelListener(ACNDataUsageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
 }
