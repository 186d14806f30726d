/*
 * Holds a status code read elsewhere and, when run, passes it to the activity's showMessageDialog.
 * UpdateSignalRunnable posts it to the UI thread.
 */
package com.ixtetor.wifi.android;

class SignalUpdateRunnable implements Runnable {
    final UpdateSignalRunnable updateRunnable;
    private final int status;

    SignalUpdateRunnable(UpdateSignalRunnable updateRunnable, int status) {
        this.updateRunnable = updateRunnable;
        this.status = status;
    }

    @Override
    public void run() {
        this.updateRunnable.activity.showMessageDialog(this.status);
    }
}
