package com.ixtetor.wifi.logging.core;

/**
 * A destination of log messages, added with {@link LogConfigurator#addAppender(Appender)}.
 */
public interface Appender {
    void append(Level level, String tag, String message);

    void close();
}
