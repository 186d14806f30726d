package com.ixtetor.wifi.logging.core;

/**
 * Log levels of the roaming log, lowest first. A message is written when its level is at or
 * above the level set on {@link LogConfigurator}.
 */
public enum Level {
    DEBUG, INFO, WARN, ERROR;

    /** Whether a message at this level passes the given threshold. */
    public boolean isAtLeast(Level threshold) {
        return compareTo(threshold) >= 0;
    }
}
