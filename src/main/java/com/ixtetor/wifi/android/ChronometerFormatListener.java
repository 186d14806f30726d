/*
 * Replaces the chronometer's default text on each tick with the time elapsed since its base, shown
 * as zero-padded hours, minutes and seconds.
 */
package com.ixtetor.wifi.android;

import android.os.SystemClock;
import android.widget.Chronometer;

class ChronometerFormatListener implements Chronometer.OnChronometerTickListener {
    final ACNMainActivity activity;

    ChronometerFormatListener(ACNMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Integer division drops milliseconds, so the value is in whole seconds.
        long seconds = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000L;
        long minutes = seconds / 60L;
        long hours = minutes / 60L;
        // Hours are not wrapped at 24, so 90061 s gives 1501 minutes and 25 hours, and is shown as
        // 25:01:01.
        minutes %= 60L;
        seconds %= 60L;
        chronometer.setText(String.format("%02d:%02d:%02d", new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}));
    }
}
