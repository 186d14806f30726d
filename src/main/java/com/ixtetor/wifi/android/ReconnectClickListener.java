package com.ixtetor.wifi.android;

import android.content.DialogInterface;

class ReconnectClickListener implements DialogInterface.OnClickListener {
    final ACNMainActivity activity;

    ReconnectClickListener(ACNMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Disconnects only when a connection is up. Then it passes 5000 ms (5 s) to
     * waitUntilDisconnected before exiting the app.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.activity.isConnectionReady()) {
            this.activity.service.getController().disconnect();
        }

        this.activity.waitUntilDisconnected(5000L);
        this.activity.exitApp();
    }
}
