/*
 * Marks the manager's update as cancelled when a progress dialog is cancelled, so
 * onCheckUpdateResult drops later results until createProgressDialog clears the flag.
 */
package com.ixtetor.wifi.android.settings;

import android.content.DialogInterface;

import com.ixtetor.wifi.util.Logger;

class UpdateCancelListener implements DialogInterface.OnCancelListener{
    final SettingsUpdateManager manager;
    
    UpdateCancelListener(SettingsUpdateManager manager){
        this.manager = manager;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.debug("ACNSettingsUpdatemanager", "checkUpdateProgressCanceled = true");
        manager.updateCanceled = true;
    }

}
