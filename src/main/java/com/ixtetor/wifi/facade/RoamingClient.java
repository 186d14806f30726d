/*
 * Singleton facade that the host app drives through the roaming API. initialize fills LibOptions
 * from the config database and the app context, sets up file and console logging, and starts the
 * StatusMonitor, whose events come back through notifyEvent and leave as intents to registered
 * receivers. Login and logoff run through a RoamingController, using the login timeout from the
 * options, while selectHotspotInfo and selectBestCandidate pick a network by matching SSIDs to
 * stored accounts. Most entry points throw RoamingException until initialize has stored the
 * application context, so it must run first; listener calls instead use the context passed to
 * getInstance(Context).
 */
package com.ixtetor.wifi.facade;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ixtetor.wifi.logging.core.Level;
import com.ixtetor.wifi.logging.core.LogConfigurator;
import com.ixtetor.wifi.logging.core.RollingFileAppender;
import com.ixtetor.wifi.http.client.CheckResult;
import com.ixtetor.wifi.http.client.ConnectionChecker;
import com.ixtetor.wifi.config.Account;
import com.ixtetor.wifi.config.ApManager;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.monitor.RoamingApi;
import com.ixtetor.wifi.update.StatusMonitor;
import com.ixtetor.wifi.util.ConsoleAppender;
import com.ixtetor.wifi.util.LogSink;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StreamUtils;
import com.ixtetor.wifi.util.StringUtils;
import com.ixtetor.wifi.roaming.IxtetorIntent;
import com.ixtetor.wifi.roaming.IxtetorOption;
import com.ixtetor.wifi.roaming.CertificateInfo;
import com.ixtetor.wifi.roaming.HotspotInfo;
import com.ixtetor.wifi.roaming.IntentBroadcaster;
import com.ixtetor.wifi.roaming.LogLevel;
import com.ixtetor.wifi.roaming.RoamingCandidate;
import com.ixtetor.wifi.roaming.RoamingConfig;
import com.ixtetor.wifi.roaming.RoamingException;
import com.ixtetor.wifi.roaming.SdkInfo;
import com.ixtetor.wifi.session.RoamingController;
import com.ixtetor.wifi.version.ModulePreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * RoamingClient serves as an implementation of roaming API following the
 * singleton pattern. Before using any roaming service, the client should
 * first get the instance of RoamingClient object by calling static
 * getInstance() method. Then call method initialize(Context) to initialize the
 * lib within application context.
 */
public class RoamingClient implements RoamingApi, RoamingConfig {
    /** Whether notifications are broadcast to the client application. */
    private boolean broadcastEnabled;
    /** Status monitor this client listens to. */
    private StatusMonitor engine;
    /**
     * Context of the application that uses this lib. It is only set by the
     * first successful initialization.
     * */
    private Context appContext;
    /** Context of the application that listens to the notifications of this lib. */
    private Context listenerContext;
    /** Singleton pattern. */
    private static volatile RoamingClient sInstance;

    /** Log tag. */
    private static final String TAG = RoamingClient.class.getSimpleName();

    /** Options of the lib. */
    private LibOptions options = new LibOptions(this);
    /**
     * Certificate status object.
     */
    CertificateInfo state = new CertificateInfo();

    /**
     * The SDK's release date.
     */
    private static String SDK_RELEASE_DATE = "2013-11-01";

    final String enterpriseFieldClass = "android.net.wifi.WifiConfiguration$EnterpriseField";

    /**
     * The current roaming session.
     */
    RoamingController loginSession;

    /**
     * Get the instance of the RoamingClient object.
     * 
     * @return The handle of RoamingClient object.
     */
    public static RoamingClient getInstance() {
        // Double-checked locking: the first null test skips the lock once the instance exists, and
        // the second, under the lock, stops two racing threads from each building one; the field
        // is volatile so a thread never sees a half-built instance.
        if (sInstance == null)
            synchronized (RoamingClient.class) {
                if (sInstance == null)
                    sInstance = new RoamingClient();
            }
        return sInstance;
    }

    /**
     * Get the instance of the RoamingClient object for a component that listens to its
     * notifications.
     * 
     * @param context
     *            Context of the listening component.
     * @return The handle of RoamingClient object.
     */
    public static RoamingClient getInstance(Context context) {
        // Each call replaces the listener context with the given component's application context,
        // so addListener and removeListener use whichever context was passed last, not the one
        // from initialize.
        getInstance().listenerContext = context.getApplicationContext();
        return sInstance;
    }

    /**
     * Registers a receiver for the lib's notifications; registering turns the notifications on.
     * 
     * @param receiver
     *            Receiver of the notifications.
     */
    public void addListener(BroadcastReceiver receiver) {
        // Registering any receiver turns broadcasting on for good; removeListener never turns it
        // off, so sendIntent keeps broadcasting after the last receiver is removed.
        broadcastEnabled = true;
        IntentBroadcaster.getInstance(listenerContext).addListener(receiver);
    }

    /**
     * Removes a receiver of the lib's notifications.
     * 
     * @param receiver
     *            Receiver of the notifications.
     */
    public void removeListener(BroadcastReceiver receiver) {
        IntentBroadcaster.getInstance(listenerContext).removeListener(receiver);
    }

    /**
     * Helper method to get the application version name.
     * 
     * @return The application version name.
     */
    private String getAppVersionName() {
        // Stays empty when the package lookup fails or yields no PackageInfo, so the log report
        // still gets a value.
        String versionName = "";
        try {
            PackageInfo pi = getContext().getPackageManager().getPackageInfo(
                    getContext().getPackageName(), 0);
            if (null != pi)
                versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug(TAG, "getPackageVersionName" + e);
        }
        return versionName;
    }

    /**
     * Default constructor.
     */
    private RoamingClient() {
    }

    /**
     * Helper method.
     * 
     * @param o_hi
     *            First hotspot.
     * @param hi_new
     *            Second hotspot.
     * @return The preferred hotspot.
     */
    private HotspotInfo pickBestHotspot(HotspotInfo o_hi, HotspotInfo hi_new) {
        // Starts from the new hotspot, so it wins whenever the old one is null and in every tie
        // the branches below do not settle for the old one.
        HotspotInfo bestHotspot = hi_new;
        if (o_hi != null) {
            if (hi_new == null) {
                bestHotspot = o_hi;
            } else {
                // Compare security type and priority.
                int securityTypeOfO_hi = StringUtils.toIntOrDefault(o_hi
                        .getSecurityType(), 5);
                // A security type that is not a number counts as 5, which puts it in the group of
                // 2 or higher.
                int securityTypeOfHi_new = StringUtils.toIntOrDefault(hi_new
                        .getSecurityType(), 5);
                int priorityOfO_hi = o_hi.getPriority();
                int priorityOfHi_new = hi_new.getPriority();

                // Security type 2 or higher is preferred over lower ones; otherwise
                // the first hotspot is kept only with a lower priority value.
                if (securityTypeOfO_hi == securityTypeOfHi_new) {
                    // Priority is compared strictly, so equal priorities keep hi_new; for example,
                    // both of type 1 with priorities 2 and 5 keep o_hi, while 5 and 5 keep hi_new.
                    if (priorityOfO_hi < priorityOfHi_new) {
                        bestHotspot = o_hi;
                    }
                } else if ((securityTypeOfO_hi < 2) && (securityTypeOfHi_new < 2)) {
                    if (priorityOfO_hi < priorityOfHi_new) {
                        bestHotspot = o_hi;
                    }
                } else if ((securityTypeOfO_hi >= 2)
                        && (securityTypeOfHi_new >= 2)) {
                    if (priorityOfO_hi < priorityOfHi_new) {
                        bestHotspot = o_hi;
                    }
                } else if ((securityTypeOfO_hi >= 2) && (securityTypeOfHi_new < 2)) {
                    // Old type 3 with priority 9 against new type 0 with priority 0 keeps the old
                    // one whatever the priorities; the reverse case, old below 2 and new at 2 or
                    // above, matches no branch and returns the new one.
                    bestHotspot = o_hi;
                }
            }
        }
        return bestHotspot;
    }

    /**
     * Helper method.
     * 
     * @param intent
     *            Intent to be sent.
     */
    private void sendIntent(IxtetorIntent intent) {
        // Every notification needs initialize to have run, even when no receiver is registered.
        if (null == appContext) {
            throw new RoamingException("Lib Uninitialized");
        }
        if (broadcastEnabled) {
            // Set target package.
            intent.setPackage(getContext().getPackageName());
            IntentBroadcaster.getInstance(appContext).broadcast(intent);
        }
    }

    /**
     * A comprehensive initializer.
     * 
     * @param appContext
     *            Android Application context.
     * @return 0 if there is no error.
     */
    @Override
    @SuppressLint("NewApi")
    public int initialize(Context appContext) {
        int result = 0;

        Log.d(TAG, "Initialize module 2.0");
        // Only the first call does any work; later calls return 0 at once and leave logging,
        // options and the monitor as they were. The context is stored before applyDefaults, and
        // the failure paths below reset it to null so a later call can try again.
        if (null == this.appContext) {
            this.appContext = appContext;
            options.applyDefaults(appContext);
            // Initialize ACNLog.
            LogConfigurator logConfig = LogConfigurator.getInstance();
            logConfig.reset();
            // Maps the lib's log level to the logger's level; any other or missing value falls
            // back to DEBUG.
            if (options.logLevel == LogLevel.LOG_LEVEL_DEBUG) {
                logConfig.setLevel(Level.DEBUG);
            } else if (options.logLevel == LogLevel.LOG_LEVEL_ERROR) {
                logConfig.setLevel(Level.ERROR);
            } else if (options.logLevel == LogLevel.LOG_LEVEL_INFO) {
                logConfig.setLevel(Level.INFO);
            } else if (options.logLevel == LogLevel.LOG_LEVEL_WARN) {
                logConfig.setLevel(Level.WARN);
            } else {
                logConfig.setLevel(Level.DEBUG);
            }

            LogSink sink = new LogSink();
            try {
                // The enabled and consoleLogEnabled flags are read only here, so setOption has to
                // be called before the first successful initialize to change which appenders are
                // added. With logging disabled no appender is added after reset.
                if (options.enabled) {
                    RollingFileAppender fileAppender =
                            new RollingFileAppender(sink, options.logFilePath);
                    // The file rolls at 512 KB and keeps one backup, which buildLogFile looks for
                    // as the log path plus ".1".
                    fileAppender.setMaxFileSize("512KB");
                    fileAppender.setMaxBackups(1);
                    logConfig.addAppender(fileAppender);

                    if (options.consoleLogEnabled) {
                        logConfig.addAppender(new ConsoleAppender());
                    }
                } else {
                    Log.d(TAG, "ACNLog disabled");
                }
            } catch (IOException e) {
                Log.e(TAG, "Failed to create rolling appender");
                this.appContext = null;
                // Returns 1000 when the log file appender cannot be created, after clearing the
                // context so the lib counts as uninitialized.
                return 1000;
            }

            // Start the status monitor with the upgrade URL from the config db.
            String upgradeURL = ConfigDatabase.getInstance().getValue("UpgradeURL");
            // A config database without an UpgradeURL value aborts initialization by throwing,
            // again after clearing the context.
            if (upgradeURL == null) {
                this.appContext = null;
                throw new RoamingException("invalid config db");
            }

            // java.net.CookieManager exists from API level 9, so only newer systems get a
            // process-wide default cookie handler for the HTTP connections made later.
            if (android.os.Build.VERSION.SDK_INT >= 9)
                java.net.CookieHandler.setDefault(new java.net.CookieManager());

            engine = StatusMonitor.getInstance();
            // Registers this client before start, so the monitor can report events through
            // notifyEvent from the beginning.
            engine.addListener(this);
            engine.start(this.appContext, upgradeURL);
        }
        return result;
    }

    /**
     * Returns 0 for the two known logging options and 1012 for any other option, which changes
     * nothing.
     */
    @Override
    public int setOption(IxtetorOption option, boolean enabled) {
        int result = 0;
        switch (option) {
            case IXTETOR_OPTIOIN_ENABLE_LOG:
                Logger.info(TAG, "Client application call set enable log to: " + enabled);
                options.enabled = enabled;
                break;
            case IXTETOR_OPTION_ENABLE_CONSOLE_LOG:
                options.consoleLogEnabled = enabled;
                break;
            default:
                Logger.info(TAG, "Client application call set unknown option");
                result = 1012;
        }
        return result;
    }

    @Override
    public int login(String ssid, String userName, String password) {
        Logger.info(TAG, "try to login SSID: " + ssid + " with user name: " + userName);
        if (null == appContext) {
            throw new RoamingException("Lib Uninitialized");
        }
        // Each login replaces the previous session, so a later logoff acts on the session from the
        // latest login.
        loginSession = new RoamingController();
        // The shared certificate state is cleared and given the account stored for this SSID
        // before the session fills it in; getState returns the same object.
        state.reset();
        state.setAccount(ApManager.getInstance().findAccount("SSID", ssid));

        // loginTimeout is held in seconds and passed in milliseconds, so a timeout of 30 becomes
        // 30000.
        int nRet = loginSession.login(ssid, userName,
                password, options.loginTimeout * 1000, state);
        return nRet;

    }

    @Override
    public HotspotInfo selectHotspotInfo(List list) {
        Logger.info(TAG, "Client application call selectHotspotInfo");
        if (null == appContext) {
            throw new RoamingException("Lib Uninitialized");
        }
        HotspotInfo bestHotspot = null;
        // A null or empty list returns null without touching the account store.
        if (null == list || list.size() == 0)
            return bestHotspot;

        ApManager apManger = ApManager.getInstance();

        for (Object obj : list) {
            // The list is raw, so any element that is not a HotspotInfo ends the loop with a
            // ClassCastException.
            HotspotInfo tmpHotspot = (HotspotInfo) obj;
            Account account = apManger.findAccount("SSID", tmpHotspot.getSsid());
            // Hotspots whose SSID has no stored account are skipped and left unchanged.
            if (null == account) {
                continue;
            }
            // Writes the account's credentials and settings into the caller's own hotspot object,
            // so the list elements are changed even when they are not chosen.
            tmpHotspot.setUserName(account.getUserName());
            tmpHotspot.setRealm(account.getRealm());
            tmpHotspot.setPassword(account.getPassword());
            tmpHotspot.setSecurityType(account.getSecurityType());
            tmpHotspot.setEapType(account.getEapType());
            tmpHotspot.setPriority(account.getPriority());
            tmpHotspot.setEnterpriseField(account.getEnterpriseField());

            // Folds the list pairwise, carrying the best so far as the first argument, so the
            // result is null only when no hotspot had an account.
            bestHotspot = pickBestHotspot(bestHotspot, tmpHotspot);
        }

        return bestHotspot;
    }

    /**
     * Picks the best partner among scanned networks the way selectHotspotInfo does.
     * 
     * @return The chosen candidate, or null when none has an account.
     */
    public RoamingCandidate selectBestCandidate(List<RoamingCandidate> candidates) {
        if (null == candidates) {
            return null;
        }
        // Builds one HotspotInfo per candidate from the SSID alone; selectHotspotInfo then fills
        // in account data and throws if the lib is uninitialized.
        List<HotspotInfo> hotspots = new ArrayList<HotspotInfo>();
        for (RoamingCandidate candidate : candidates) {
            hotspots.add(new HotspotInfo(candidate.getSsid()));
        }
        HotspotInfo best = selectHotspotInfo(hotspots);
        // best is one of the objects in hotspots, and both lists share the same order, so the
        // index of the first element equal to it picks the candidate at that position.
        return null == best ? null : candidates.get(hotspots.indexOf(best));
    }

    /**
     * Whether the checking page is reached through the SSID's network within the time.
     */
    public boolean checkInternet(String ssid, int timeout) {
        CheckResult result = ConnectionChecker.checkConnection(ssid, false, timeout);
        // A null result or any status other than CONNECTED gives false.
        return result != null && result.getStatus() == CheckResult.CONNECTED;
    }

    @Override
    public SdkInfo getSdkInfo() {
        Logger.info(TAG, "Client application call getSDKInfo");
        SdkInfo sdkInfo = new SdkInfo();
        // The library and file names are fixed here and are not read from the libJarName option.
        sdkInfo.setLibraryName("roaming.jar");
        sdkInfo.setFileName("roaming.jar");

        // Version
        String version = ModulePreferences.getInstance().getRoamingSdkVersion().toString();
        sdkInfo.setVersion(version);

        // Release date.
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // The fixed release date string is turned into epoch milliseconds; if parsing fails the
        // release date is simply left unset.
        try {
            sdkInfo.setReleaseDate(f.parse(SDK_RELEASE_DATE).getTime());
        } catch (ParseException e) {
            Logger.warn(TAG, "Can not get SDK release date from cfg db");
        }
        return sdkInfo;
    }

    @Override
    public void notifyEvent(String action, Object[] extendedData) {
        // A null action sends nothing; any other action is broadcast, even one not handled below.
        if (null == action) {
            return;
        }
        IxtetorIntent notifyIntent = new IxtetorIntent();
        notifyIntent.setAction(action);

        if (action.equals("com.ixtetor.wifi.roaming.action.UPDATE_FOUND")) {
            if (null != extendedData) {
                // Extras are attached only when the array has exactly the expected length: one map
                // for UPDATE_FOUND, and module name then version for the two failure actions. Any
                // other length sends the intent without extras.
                if (extendedData.length == 1) {
                    notifyIntent.putExtra("com.ixtetor.wifi.roaming.extra.UPDATE_MODULES_INFO",
                            (HashMap) extendedData[0]);
                }
            }
        } else if (action.equals("com.ixtetor.wifi.roaming.action.DOWNLOAD_UPDATE_FAILED")) {
            if (null != extendedData) {
                if (extendedData.length == 2) {
                    notifyIntent.putExtra("com.ixtetor.wifi.roaming.extra.MODULE_NAME", (String) extendedData[0]);
                    notifyIntent
                            .putExtra("com.ixtetor.wifi.roaming.extra.MODULE_VERSION", (String) extendedData[1]);
                }
            }
        } else if (action.equals("com.ixtetor.wifi.roaming.action.UPDATE_FAILED")) {
            if (null != extendedData) {
                if (extendedData.length == 2) {
                    notifyIntent.putExtra("com.ixtetor.wifi.roaming.extra.MODULE_NAME", (String) extendedData[0]);
                    notifyIntent
                            .putExtra("com.ixtetor.wifi.roaming.extra.MODULE_VERSION", (String) extendedData[1]);
                }
            }
        }
        // Throws RoamingException if initialize has not run, and sends nothing unless a listener
        // was added.
        sendIntent(notifyIntent);
    }

    @Override
    public boolean isCertificateValid(String hostName, int timeout) {
        boolean valid = false;
        CheckResult result = ConnectionChecker.checkConnection(hostName, false, timeout);
        if (result != null) {
            // Only a check result whose status equals 0 counts as valid; a null result or any
            // other status gives false.
            if (result.getStatus() == 0) {
                valid = true;
            }
        }
        return valid;
    }

    @Override
    public String getLogFilePath() {
        Logger.info(TAG, "Client application call getSDKLog file");
        // Builds the combined report, so this throws when uninitialized and returns null when any
        // copy step fails.
        File logFile = buildLogFile();
        if (null != logFile)
            return logFile.getAbsolutePath();
        else
            return null;
    }

    @Override
    public int logoff() {
        Logger.info(TAG, "Client application call logoff");
        if (null == appContext) {
            throw new RoamingException("Lib Uninitialized");
        }
        // A logoff without a prior login in this process still runs, on a fresh controller, with
        // the same millisecond timeout as login.
        if (null == loginSession) {
            loginSession = new RoamingController();
        }
        return loginSession.logoff(options.loginTimeout * 1000);
    }

    /**
     * Concat files in phone memory to construct a comprehensive log file for
     * some troubleshooting.
     * 
     * @return The file storing all the log messages for debugging purpose.
     */
    private File buildLogFile() {
        if (appContext == null) {
            throw new RoamingException("Lib Uninitialized");
        }

        // Get complete log file.
        String logFilePath = options.logFilePath;
        // Name of the backup that the rolling appender keeps.
        String zipFilePath = logFilePath + ".1";
        File logFile =
                new File(appContext.getFilesDir().getAbsolutePath() + "/" + "log.txt");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(logFile);
        } catch (FileNotFoundException e) {
            Logger.debug(TAG, logFile + "not found:" + e);
            return null;
        }

        InputStream is = null;
        int byteReaded = 0;
        byte[] buffer = new byte[8 * 1024];
        // The backup holds older entries, so it is copied first and the combined file reads from
        // oldest to newest; when it is absent this step is skipped.
        if (new File(zipFilePath).exists()) {
            // Write the backup log file first.
            try {
                is = new FileInputStream(new File(zipFilePath));
                // read returns -1 at end of file; with this 8 KB buffer it returns at least one
                // byte otherwise, so the loop copies the whole file.
                while ((byteReaded = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, byteReaded);
                }
                is.close();
            } catch (FileNotFoundException e) {
                Logger.debug(TAG, "Can not get input stream: " + e);
                StreamUtils.close(fos);
                return null;
            } catch (IOException e) {
                Logger.debug(TAG, "IO error when copy backup log file: " + e);
                StreamUtils.close(is);
                StreamUtils.close(fos);
                return null;
            }
        }

        try {
            // Write latest log file.
            is = new FileInputStream(new File(logFilePath));
            while ((byteReaded = is.read(buffer)) > 0) {
                fos.write(buffer, 0, byteReaded);
            }

            // Write other useful information.
            ConfigDatabase db = ConfigDatabase.getInstance();
            ModulePreferences mpPrefs = ModulePreferences.getInstance();
            String customerName =
                    db.getValue("CustomerName");
            String appVersion = getAppVersionName();
            String sdkVersion = mpPrefs.getRoamingSdkVersion().toString();
            String phoneBookVersion = mpPrefs.getPhoneBookVersion().toString();
            // @formatter:off
            String infoStr =
                    "\n**********************************\nOS: Android, Version: "
                            + android.os.Build.VERSION.RELEASE
                            + "\nCustomer Name: "
                            + customerName
                            + "\nApp Version: "
                            + appVersion
                            + "\nSDK Version: "
                            + sdkVersion
                            + "\nPhone Book Version: " + phoneBookVersion;
            // @formatter:on

            byte[] tailBytes = infoStr.getBytes();
            fos.write(tailBytes, 0, tailBytes.length);

            is.close();
            fos.close();
        } catch (IOException e) {
            Logger.debug(TAG, "Failed to copy log file: " + e);
            StreamUtils.close(is);
            StreamUtils.close(fos);
            return null;
        }

        return logFile;
    }

    /** Accessor to the detailed information about certificate. */
    public CertificateInfo getState() {
        // Gives callers the same certificate object that login resets and passes to the session.
        return state;
    }

    public Context getContext() {
        // Null until the first successful initialize, and null again after a failed one.
        return appContext;
    }
}
