/*
 * Handles the confirm dialog's OK button by starting the manager's upgrade flow: a progress dialog
 * plus a CheckUpdateThread.
 */
package com.ixtetor.wifi.android.settings;

import android.content.DialogInterface;

class UpgradeConfirmListener implements DialogInterface.OnClickListener{
    
    final SettingsUpdateManager manager;
    
    UpgradeConfirmListener(SettingsUpdateManager manager){
        this.manager = manager;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.startUpgradeDownload();
    }

}
