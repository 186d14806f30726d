/*
 * Runnable posted to the UI thread that builds the activity's info dialog for a fixed message and
 * shows it.
 */
package com.pelvelor.wifi.android;

import android.app.Dialog;

class ShowMessageTask implements Runnable {
    private final String message;
    final ThreeAccountActivity activity;
    
    ShowMessageTask(ThreeAccountActivity aActivity, String aMessage) {
        this.activity = aActivity;
        this.message = aMessage;
    }
    
    @Override
    public void run() {
        Dialog d = this.activity.buildInfoDialog(this.message);
        d.show();
    }
}
