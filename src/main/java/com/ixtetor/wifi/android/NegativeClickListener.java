/*
 * Dialog button handler that asks the main activity to open the market page, whichever button was
 * pressed.
 */
package com.ixtetor.wifi.android;

import android.content.DialogInterface;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final ACNMainActivity activity;

    NegativeClickListener(ACNMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.openMarketPage();
    }
}
