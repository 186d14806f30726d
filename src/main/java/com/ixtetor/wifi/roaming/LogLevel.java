package com.ixtetor.wifi.roaming;

/**
 * Log level of the roaming lib, read from the config database key "LogLevel".
 */
public enum LogLevel {
    LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARN, LOG_LEVEL_ERROR
}
