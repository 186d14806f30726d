package com.ixtetor.wifi.facade;

import android.content.Context;
import android.text.TextUtils;

import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.ResourceUtils;
import com.ixtetor.wifi.util.StringUtils;
import com.ixtetor.wifi.roaming.LogLevel;

import java.io.File;

/**
 * Options of the roaming lib, like log level, database file names and so on.
 * Options that are not set are resolved from the config database and the
 * application context.
 */
class LibOptions {
    /** Log level. */
    public LogLevel logLevel;
    /** Whether to also log to the console. */
    public boolean consoleLogEnabled;
    /** Wether enable log. */
    public boolean enabled;
    /** Phone book file name. */
    public String pbFileName;
    /** Log file full path. */
    public String logFilePath;
    /** Config database full path. */
    public String cfgDbPath;
    /** Key derived from the config database path. */
    public String cfgKey;
    /** Phone book database full path. */
    public String dbPath;
    /** Default jar file name. */
    public String libJarName;
    public String libPrefix;
    /** Login request timeout. */
    public int loginTimeout;
    final RoamingClient owner;

    private Context context;

    /**
     * By default, file logging is on and console logging is off.
     */
    public LibOptions(RoamingClient r) {
        owner = r;
        enabled = true;
        consoleLogEnabled = false;
    }

    /**
     * Fills in the options that are not set yet with their defaults.
     * 
     * @param ctx
     *            Android application context.
     * @return 0 if success.
     */
    final int applyDefaults(Context ctx) {
        context = ctx;

        // Must run first: dbPath below depends on pbFileName, which is set here.
        resolveFromDb();

        final File localDir = context.getFilesDir();
        // Only logged; the defaults below still point into this directory.
        if (!localDir.canWrite()) {
            Logger.info("ACNLibOptions", "Files directory is unwriteable.");
        }

        // Each default fills only an empty field, so values set before this call are kept.
        if (StringUtils.isEmpty(logFilePath))
            logFilePath = localDir.getAbsolutePath() + "/"
                    + "roaming.log";

        if (StringUtils.isEmpty(dbPath)) {
            dbPath = context.getDatabasePath(pbFileName)
                    .getAbsolutePath();
        }
        if (StringUtils.isEmpty(libJarName)) {
            libJarName = "roaming.jar";
        }
        if (StringUtils.isEmpty(libPrefix)) {
            libPrefix = "";
        }
        if (StringUtils.isEmpty(cfgDbPath)) {
            cfgDbPath = context.getDatabasePath(
                    "roamingcfg.dat").getAbsolutePath();
        }

        // Read and deduce the key.
        if (StringUtils.isEmpty(cfgKey))
            cfgKey = ResourceUtils.readConfigKey(cfgDbPath);

        return 0;
    }

    private void resolveFromDb() {
        ConfigDatabase db = ConfigDatabase.getInstance();

        // Set log level
        if (null == logLevel) {
            // First , read from db.
            String logLevelStr = db.getValue("LogLevel");
            // Matched ignoring case. Any other value logs an error and falls back to DEBUG.
            if (logLevelStr.equalsIgnoreCase("DEBUG"))
                logLevel = LogLevel.LOG_LEVEL_DEBUG;
            else if (logLevelStr
                    .equalsIgnoreCase("INFO"))
                logLevel = LogLevel.LOG_LEVEL_INFO;
            else if (logLevelStr
                    .equalsIgnoreCase("WARN"))
                logLevel = LogLevel.LOG_LEVEL_WARN;
            else if (logLevelStr
                    .equalsIgnoreCase("ERROR"))
                logLevel = LogLevel.LOG_LEVEL_ERROR;
            else {
                Logger.error("ACNLibOptions", "Unknown log level: "
                        + logLevelStr);
                logLevel = LogLevel.LOG_LEVEL_DEBUG;
            }
        }

        // 0 means unset. The stored value is in seconds and must parse as an int, or this throws
        // NumberFormatException.
        if (0 == loginTimeout) {
            loginTimeout = Integer.parseInt(db
                    .getValue("LoginTimeout"));
        }

        // Defaults when the name is null or empty.
        if (TextUtils.isEmpty(pbFileName)) {
            pbFileName = "roamingpb.dat";
        }
    }
}
