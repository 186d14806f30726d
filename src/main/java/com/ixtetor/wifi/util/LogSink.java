/*
 * Builds one log line from the current time, level, tag and message, separated by spaces and
 * ending in a newline.
 */
package com.ixtetor.wifi.util;

import com.ixtetor.wifi.logging.core.Level;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats one log line: time, level, tag and message.
 */
public class LogSink {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    /**
     * Synchronized because SimpleDateFormat keeps mutable state, and this one instance serves
     * every caller of the sink.
     */
    public synchronized String format(Level level, String tag, String message) {
        return format.format(new Date()) + " " + level + " " + tag + ": " + message + "\n";
    }
}
