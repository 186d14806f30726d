/*
 * Handles the manager activity's action dialog list. Index 0 removes the selected map item through
 * removeSelected, index 1 dismisses the dialog, and any other index does nothing.
 */
package com.ixtetor.wifi.android.map.download;

import android.content.DialogInterface;

class ManagerDialogListener implements DialogInterface.OnClickListener {

    final ACNMapManagerActivity activity;

    ManagerDialogListener(ACNMapManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the chosen list item
        switch (which) {
        case 0:
            activity.removeSelected();
            break;
        case 1:
            if (activity.actionDialog != null) activity.actionDialog.dismiss();
            break;
        default:
            break;
        }
    }

}
