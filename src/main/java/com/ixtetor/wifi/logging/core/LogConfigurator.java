package com.ixtetor.wifi.logging.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the level and the appenders of the roaming log and hands each message that passes the
 * level to every appender.
 */
public class LogConfigurator {
    private static final LogConfigurator INSTANCE = new LogConfigurator();

    private final List<Appender> appenders = new ArrayList<Appender>();
    private volatile Level level = Level.DEBUG;

    private LogConfigurator() {
    }

    public static LogConfigurator getInstance() {
        return INSTANCE;
    }

    /** Closes and removes all appenders and sets the level back to DEBUG. */
    public synchronized void reset() {
        for (Appender appender : appenders) {
            appender.close();
        }
        appenders.clear();
        level = Level.DEBUG;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public synchronized void addAppender(Appender appender) {
        appenders.add(appender);
    }

    /** Writes the message to every appender if its level passes. */
    public synchronized void log(Level msgLevel, String tag, String message) {
        if (!msgLevel.isAtLeast(level)) {
            return;
        }
        for (Appender appender : appenders) {
            appender.append(msgLevel, tag, message);
        }
    }
}
