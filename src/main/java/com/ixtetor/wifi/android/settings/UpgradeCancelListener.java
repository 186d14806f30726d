/*
 * Handles the confirm dialog's Cancel button by doing nothing; AlertDialog closes itself after a
 * button click.
 */
package com.ixtetor.wifi.android.settings;

import android.content.DialogInterface;

class UpgradeCancelListener implements DialogInterface.OnClickListener{
    
    final SettingsUpdateManager manager;
    
    UpgradeCancelListener(SettingsUpdateManager manager){
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
