package com.ixtetor.wifi.util;

import android.util.Log;

import com.ixtetor.wifi.logging.core.Level;
import com.ixtetor.wifi.logging.core.LogConfigurator;

/**
 * The log of the app and the roaming lib. Each message goes to android.util.Log and, when its
 * level passes, to the appenders of {@link LogConfigurator} (the roaming log file once the lib is
 * initialized). A message may be a Throwable; its stack trace is written then.
 */
public final class Logger {

    private Logger() {
    }

    private static String text(Object msg) {
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        return String.valueOf(msg);
    }

    private static void write(int priority, Level level, String tag, Object msg) {
        String text = text(msg);
        Log.println(priority, String.valueOf(tag), text);
        LogConfigurator.getInstance().log(level, tag, text);
    }

    public static void verbose(String tag, Object msg) {
        write(Log.VERBOSE, Level.DEBUG, tag, msg);
    }

    public static void debug(String tag, Object msg) {
        write(Log.DEBUG, Level.DEBUG, tag, msg);
    }

    public static void info(String tag, Object msg) {
        write(Log.INFO, Level.INFO, tag, msg);
    }

    public static void warn(String tag, Object msg) {
        write(Log.WARN, Level.WARN, tag, msg);
    }

    public static void error(String tag, Object msg) {
        write(Log.ERROR, Level.ERROR, tag, msg);
    }

    public static void exception(String tag, Throwable e) {
        write(Log.ERROR, Level.ERROR, tag, e);
    }

    public static void d(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void i(String tag, Object msg) {
        info(tag, msg);
    }

    public static void e(String tag, Object msg) {
        error(tag, msg);
    }

    public static void log(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void logError(String tag, Object msg) {
        error(tag, msg);
    }
}
