package com.ixtetor.wifi.android;

import android.os.SystemClock;
import android.widget.Chronometer;

/**
 * Listener for updating elapsed time.
 */
class ElapsedTimeTickListener implements Chronometer.OnChronometerTickListener {

    /** The Wi-Fi detail fragment. */
    final FragmentWifiDetail detail;

    /**
     * Instantiates a new elapsed time tick listener.
     *
     * @param f
     *            The Wi-Fi detail fragment
     */
    ElapsedTimeTickListener(FragmentWifiDetail f) {
        detail = f;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Integer division drops the leftover milliseconds.
        long elapsedSeconds = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;

        long timeInSeconds = elapsedSeconds;
        long hours = timeInSeconds / 3600;
        timeInSeconds = timeInSeconds - (hours * 3600);
        long minutes = timeInSeconds / 60;
        timeInSeconds = timeInSeconds - (minutes * 60);
        long seconds = timeInSeconds;

        // For example, 3725 seconds gives 1, 2 and 5, shown as 01:02:05. Hours above 99 take more
        // than two digits.
        chronometer.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
    }

}
