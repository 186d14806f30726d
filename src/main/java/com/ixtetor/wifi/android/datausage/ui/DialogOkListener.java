/*
 * OK button handler for the bottom fragment's message dialog. Its body is empty, so pressing OK
 * only closes the dialog.
 */
package com.ixtetor.wifi.android.datausage.ui;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {
    final ACNDataUsageBottomFragment fragment;
    
    DialogOkListener(ACNDataUsageBottomFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
