package com.ixtetor.wifi.util;

import java.util.Date;

/**
 * A time budget that began at a given moment and lasts a number of milliseconds.
 */
public class TimedResult {
    private final long start;
    private final int duration;

    public TimedResult(Date start, int durationMs) {
        this.start = start.getTime();
        this.duration = durationMs;
    }

    /** Milliseconds left of the budget, 0 once it is used up. */
    public int getRemainingTime() {
        long left = duration - (System.currentTimeMillis() - start);
        return left > 0 ? (int) left : 0;
    }
}
