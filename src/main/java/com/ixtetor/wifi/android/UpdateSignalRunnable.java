/*
 * Reads the current status from the StatusMonitor singleton on whatever thread runs this task. It
 * then posts a SignalUpdateRunnable so the message dialog is shown on the UI thread.
 */
package com.ixtetor.wifi.android;

import com.ixtetor.wifi.update.StatusMonitor;

class UpdateSignalRunnable implements Runnable {
    final ACNMainActivity activity;

    UpdateSignalRunnable(ACNMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int status = StatusMonitor.getInstance().getStatus();
        this.activity.runOnUiThread(new SignalUpdateRunnable(this, status));
    }
}
