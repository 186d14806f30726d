/*
 * Hands each log entry to a LogSink for formatting and prints the line to standard output; close
 * does nothing, so standard output stays open.
 */
package com.ixtetor.wifi.util;

import com.ixtetor.wifi.logging.core.Appender;
import com.ixtetor.wifi.logging.core.Level;

/**
 * Writes the roaming log to the standard output.
 */
public class ConsoleAppender implements Appender {
    private final LogSink sink = new LogSink();

    @Override
    public void append(Level level, String tag, String message) {
        // print, not println: the sink's line already ends in a newline.
        System.out.print(sink.format(level, tag, message));
    }

    @Override
    public void close() {
    }
}
