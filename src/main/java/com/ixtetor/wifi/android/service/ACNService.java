/*
 * Long-running wifi service that owns the connection controller and feeds it system wifi
 * broadcasts, roaming update events, preference changes and start actions from alarms and
 * receivers. onCreate wires everything up through initialize, restores a saved download queue and
 * resets downloads that were left in progress. teardown undoes the registrations and releases the
 * controller, and it runs from both shutdown and onDestroy. A Handler takes delayed messages for
 * the connection-check and data-usage routines, and each scheduling method removes its pending
 * message first so that only one of each stays queued. Whether a UI is attached decides the
 * connection check period: one minute or ten.
 */
package com.ixtetor.wifi.android.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixtetor.wifi.auth.AuthType;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.banner.ContentManager;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.connection.ConnectionManager;
import com.ixtetor.wifi.android.datausage.store.DataUsageManager;
import com.ixtetor.wifi.android.datausage.store.TrafficSnapshot;
import com.ixtetor.wifi.android.event.EventType;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.android.state.WifiToggleState;
import com.ixtetor.wifi.location.LocationProvider;
import com.ixtetor.wifi.network.WifiHelper;
import com.ixtetor.wifi.download.DownloadManager;
import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ACNService extends ForegroundServiceCompat implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String logTag = ACNService.class.getSimpleName();

    //auth type detected when wifi is enabled at start
    private AuthType authType = AuthType.AuthTypeUnknown;

    public ACNService() {
        Log.i(logTag, "contructor");
    }
    
    /**
     * Every start goes through handleStartIntent. The action "com.ixtetor.android.apis.BACKGROUND"
     * leaves the foreground, and any other action enters it. Returns null if the service cannot be
     * found.
     */
    public static ComponentName startWithAction(Context context, String action) {
        Intent intent = new Intent(context, ACNService.class);
        intent.setAction(action);
        Logger.d(logTag, "startService");
        return context.startService(intent);
    }
    
    private AuthType detectAuthType(List list) {        
        AuthType type = AuthType.AuthTypeWispr;
        
        return type;
    }

    /**
     * field whether current UI is attached
     */
    private boolean uiAttached;

    /**
     * onBind returns this binder to every client that binds.
     */
    private final IBinder binder = new ServiceBinder(this);

    /**
     * Registered for the wifi actions listed in registerWifiReceiver. The field is set to null
     * after unregistering so that a second teardown skips it.
     */
    BroadcastReceiver wifiStateReceiver = new ServiceCommandReceiver(this);

    /**
     * Added to RoamingClient as a listener in initialize and removed again in
     * unregisterRoamingReceiver.
     */
    BroadcastReceiver roamingReceiver = new ServiceEventReceiver(this);

    /**
     * Wifi related states and helpers
     */
    WifiHelper wifiHelper;

    /**
     * Business logic controller
     */
    ConnectionManager controller;

    /**
     * Message codes posted to the handler. Both check routines are rescheduled by removing their
     * code before sending it again with a delay.
     */
    final static int MSG_WIFI_STATE_CHANGED = 1;
    final static int MSG_CONNECTION_CHECK_ROUTINE = 2;
    final static int MSG_USAGE_CHECK_ROUTINE = 3;

    /**
     * Connection check periods in milliseconds: 60,000 while a UI is attached and 600,000
     * otherwise.
     */
    final static long CONNECTION_CHECK_INTERVAL_ACTIVITY = 1 * 60 * 1000;
    final static long CONNECTION_CHECK_INTERVAL_HIDDEN = 10 * 60 * 1000;

    /**
     * Handles message received from other threads
     */
    Handler handler = new ServiceHandler(this);

    /**
     * Dispatches a wifi broadcast by its action. State codes, SSID changes, supplicant changes and
     * network changes go straight to the controller, while scan results only post
     * MSG_WIFI_STATE_CHANGED to the handler.
     */
    final void handleWifiIntent(Intent intent) {
        String action = intent.getAction();
        Logger.d(logTag, "Handle Action: " + action);

        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // If the extra is missing, the value falls back to WIFI_STATE_UNKNOWN, and that value
            // is still passed to the controller.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN);
            controller.changeStateByCode(state);
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            handler.sendEmptyMessage(MSG_WIFI_STATE_CHANGED);
        } else if (WifiManager.NETWORK_IDS_CHANGED_ACTION.equals(action)) {
            Logger.d(logTag, "new SSID:" + wifiHelper.getSsid());
            // The SSID is read from wifiHelper at the moment the broadcast is handled, not taken
            // from the intent.
            controller.onSsidChanged(wifiHelper.getSsid());
        } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
            // The new supplicant state is read from the broadcast's parcelable extra and logged
            // before it reaches the controller.
            SupplicantState state = intent
                    .getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            Logger.i(logTag, "SupplicantStateChange->EXTRA_NEW_STATE: " + state);
            controller.onSupplicantStateChanged(state);
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            controller.onNetworkStateChanged(info);
        } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
            // RSSI changes are ignored
        }
    }

    /**
     * Dispatches roaming update events. A found update notifies observers when a UI is attached,
     * or posts a notification otherwise. Install failures show a toast and log the module and
     * version, download failures are only logged, and success tells the controller it was
     * upgraded.
     */
    final void handleRoamingIntent(Intent intent) {
        String action = intent.getAction();
        Logger.d(logTag, "Handle Action: " + action);

        if ("com.ixtetor.wifi.roaming.action.UPDATE_FOUND".equals(action)) {
            if (uiAttached) {
                getController().notifyObservers(EventType.EVENT_NEW_DATA_FOUND);
            } else {
                NotificationHelper.getInstance().showNotificationByResId(
                        StringResources.main_app_name,
                        StringResources.settings_upgrade_found);
            }
            
            // The extra maps module names to versions, and each pair is only written to the log.
            HashMap<String, String> updateModules = (HashMap<String, String>)intent.getSerializableExtra("com.ixtetor.wifi.roaming.extra.UPDATE_MODULES_INFO");
            Set<String> keySet = updateModules.keySet();
            for(String key : keySet){
                String moduleVersion = updateModules.get(key);
                Logger.d(logTag, "found update module: " + key);
                Logger.d(logTag, "found update module version: " + moduleVersion);
            }            
        } else if ("com.ixtetor.wifi.roaming.action.UPDATE_FAILED".equals(action)) {
            Toast.makeText(this, getString(StringResources.settings_upgrade_failed), Toast.LENGTH_LONG).show();
            String module = intent.getStringExtra("com.ixtetor.wifi.roaming.extra.MODULE_NAME");
            String version = intent.getStringExtra("com.ixtetor.wifi.roaming.extra.MODULE_VERSION");
            Logger.d(logTag, "UPDATE_FAILED module: " + module);
            Logger.d(logTag, "UPDATE_FAILED module version: " + version);
        } else if("com.ixtetor.wifi.roaming.action.DOWNLOAD_UPDATE_FAILED".equals(action)){
            String module = intent.getStringExtra("com.ixtetor.wifi.roaming.extra.MODULE_NAME");
            String version = intent.getStringExtra("com.ixtetor.wifi.roaming.extra.MODULE_VERSION");
            Logger.d(logTag, "download failed module: " + module);
            Logger.d(logTag, "download failed module version: " + version);
        } else if("com.ixtetor.wifi.roaming.action.UPDATE_SUCCESS".equals(action)){
            getController().onUpgraded();
            Toast.makeText(this, getString(StringResources.settings_upgrade_success),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Saves a fresh traffic snapshot, restarts the usage check timer and stops the location
     * provider. initialize calls this as its last step.
     */
    private void flushDataUsage() {
        TrafficSnapshot current = captureDataUsage();
        current.save();
        
        scheduleUsageCheck();
        LocationProvider.getInstance().stop();
    }

    /**
     * Gets current data usage
     */
    private TrafficSnapshot captureDataUsage() {
        long mobileUpload = TrafficStats.getMobileTxBytes();
        long mobileDownload = TrafficStats.getMobileRxBytes();
        // Wifi bytes are derived as the total minus the mobile bytes. For example, 5,000 bytes
        // sent in total with 2,000 over mobile gives 3,000 wifi bytes sent.
        long dataUpload = TrafficStats.getTotalTxBytes() - mobileUpload;
        long dataDownload = TrafficStats.getTotalRxBytes() - mobileDownload;

        TrafficSnapshot current = new TrafficSnapshot(new Date(), dataUpload,
                dataDownload, mobileUpload, mobileDownload);
        return current;
    }

    /**
     * Unlike flushDataUsage, this hands the snapshot to DataUsageManager as today's traffic
     * instead of saving it on its own, and it leaves the location provider running.
     */
    final void saveDataUsage() {
        TrafficSnapshot current = captureDataUsage();
        DataUsageManager.getInstance().updateTodayTraffic(current);
        scheduleUsageCheck();
    }

    private void scheduleUsageCheck() {
        // Clearing the pending message first keeps a single usage check queued, so repeated calls
        // restart the timer instead of stacking checks.
        handler.removeMessages(MSG_USAGE_CHECK_ROUTINE);
        final long TIME_MINUTE = 60 * 1000;
        long interval;
        // With the monitor preference on, the delay is 60,000 ms; with it off, the check runs
        // every 300,000 ms.
        if (new AppPreferences().isDatausageMonitor()) {
            interval = 1 * TIME_MINUTE;
        } else {
            interval = 5 * TIME_MINUTE;
        }
        handler.sendEmptyMessageDelayed(MSG_USAGE_CHECK_ROUTINE, interval);
    }

    /**
     * Schedules the routine event
     */
    final void scheduleConnectionCheck() {
        // Removing the pending message first follows the same single-message rule as
        // scheduleUsageCheck.
        handler.removeMessages(MSG_CONNECTION_CHECK_ROUTINE);

        // Either field may be null here, so the refresh and the internet check run only for the
        // fields that are set.
        if (wifiHelper != null)
            wifiHelper.refresh();
        if (controller != null)
            controller.checkInternetState();

        // check every minute while the UI is attached,
        // every ten minutes otherwise
        long time;
        // The attached flag chooses the delay: 60,000 ms while a UI is attached, 600,000 ms while
        // hidden.
        if (uiAttached) {
            time = CONNECTION_CHECK_INTERVAL_ACTIVITY;
        } else {
            time = CONNECTION_CHECK_INTERVAL_HIDDEN;
        }

        handler.sendEmptyMessageDelayed(MSG_CONNECTION_CHECK_ROUTINE, time);
    }

    private void initialize() {
        // The controller is obtained and started before the receivers are registered, because
        // handleWifiIntent uses it without a null check.
        controller = WifiApplication.getAppWithLocale().getNetworkHelper();
        controller.onStart();

        wifiHelper = WifiHelper.getInstance();
        registerWifiReceiver();
        RoamingClient.getInstance(this).addListener(roamingReceiver);
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);

        // With wifi on, the current SSID and auth list are pushed to the controller. With wifi
        // off, the controller moves to a WifiToggleState built with the argument 1.
        if (wifiHelper.isWifiEnabled()) {
            authType = detectAuthType(wifiHelper.getAuthList());
            if (authType == AuthType.AuthTypeEapSim){
                StringUtils.prepareSimAuth(WifiHelper.getInstance().getSsid());
            }

            controller.onSsidChanged(wifiHelper.getSsid());
            controller.setAuthList(wifiHelper.getAuthList());
        } else {
            controller.transitionTo(new WifiToggleState(controller, 1));
        }

        // The service starts as detached, so the first connection check is posted with the
        // ten-minute period. onUiAttached later requests a check at once.
        onUiDetached();
        handler.sendEmptyMessageDelayed(MSG_CONNECTION_CHECK_ROUTINE, CONNECTION_CHECK_INTERVAL_HIDDEN);
        // get current data usage
        TrafficSnapshot current = TrafficSnapshot.load();
        // a snapshot from an earlier day is moved into the history
        if (null != current.getDate()
                && !StringUtils.isSameDay(current.getDate(), new Date())) {
            // If the stored snapshot is dated on an earlier day, today's traffic totals belong to
            // a past day, so they are archived before the new snapshot is written.
            DataUsageManager.getInstance().archiveTodayTraffic();
        }
        flushDataUsage();
    }

    /**
     * Unregisters both receivers and the preference listener, clears all notifications, and stops
     * and releases the controller if one exists. It can run twice, first from shutdown and then
     * from onDestroy.
     */
    private void teardown() {
        unregisterWifiReceiver();
        unregisterRoamingReceiver();

        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);

        NotificationHelper.getInstance().cancelAllNotifications();

        if (controller != null) {
            controller.stop();
            controller.release();
        }
    }

    private void startBackgroundTasks() {

        // Resets any content downloads that are still in the downloading state to the error state.
        new ContentManager().resetDownloadingToError();
    }

    /**
     * Gets the controller instance.
     */
    public ConnectionManager getController() {
        // Returns null until initialize has run in onCreate.
        return controller;
    }

    /**
     * Set in onCreate to a private app file. shutdown writes the download queue there, and the
     * next onCreate restores the queue and deletes the file.
     */
    private File downloadManagerFile;

    /**
     * Shuts down the service.
     */
    public void shutdown(final Context ctx) {
        Logger.d(logTag, "Stopping ACNService");
        // The queue is saved only when tasks remain and createNewFile creates a new file, so an
        // existing file is never overwritten.
        if (DownloadManager.getInstance().getTasks().size() > 0) {
            try {
                if (downloadManagerFile.createNewFile()) {
                    DownloadManager.getInstance().save(downloadManagerFile);
                }
            } catch (IOException e) {
                Logger.e(logTag, "DM serialize error:" + e);
            }
        }
        // teardown runs before stopSelf, and onDestroy may call it again afterwards.
        teardown();

        stopSelf();
        Logger.d(logTag, "ACNService stopped");
    }

    @Override
    public void handleStartIntent(Intent intent) {
        // The superclass switches the foreground state first, so that switch happens even when the
        // action is empty or the controller is missing.
        super.handleStartIntent(intent);
        if (intent == null) {
            return;
        }
        
        String action = intent.getAction();
        if (TextUtils.isEmpty(action) || null == controller) {            
            return;
        }

        // Shutdown, the connection alarm and the end-of-day alert act only when the controller is
        // active. The end-of-day action notifies observers and archives today's traffic whether or
        // not the controller is active.
        if (Intent.ACTION_SHUTDOWN.equals(action)) {
            if (controller.isActive()) {
                controller.disconnect();
            }
        } else if ("com.ixtetor.android.apis.action.CONNECTION_ALARM".equals(action)) {
            if (controller.isActive()) {
                controller.showConnectionDuration();
            }
        } else if( "com.ixtetor.android.apis.action.END_OF_DAY_ALERT".equals(action)) {
            if (controller.isActive()) {
                controller.onEndOfDayAlert();
            }
        } else if ("com.ixtetor.android.apis.action.END_OF_DAY".equals(action)) {            
            controller.notifyObservers(EventType.EVENT_END_OF_DAY);
            DataUsageManager.getInstance().archiveTodayTraffic();
        }
    }

    /**
     * Registers to wifi events (scan, connected, etc)
     */
    public void registerWifiReceiver() {
        // Registers for six wifi actions. RSSI changes are included, although handleWifiIntent
        // does nothing for them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_IDS_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);

        this.registerReceiver(wifiStateReceiver, filter);
    }

    /**
     * Unregisters to wifi events
     */
    public void unregisterWifiReceiver() {
        // Setting the field to null makes a second call do nothing, which avoids the exception
        // Android throws when a receiver is unregistered twice.
        if (wifiStateReceiver != null) {
            this.unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
    }

    public void unregisterRoamingReceiver() {
        if (roamingReceiver != null)
            RoamingClient.getInstance(this).removeListener(roamingReceiver);
    }

    /**
     * Should be called when the main activity is being invoked
     */
    public void onUiAttached() {
        Logger.i(logTag, "UI attached");
        // The flag is set before the check is posted, so the next connection check uses the
        // one-minute period. Pending new-data and new-app flags are sent again to observers for
        // the newly attached UI.
        uiAttached = true;
        if (getController().isNewDataFound()) {
            getController().notifyObservers(EventType.EVENT_NEW_DATA_FOUND);
        }
        if (getController().isNewAppFound()) {
            getController().notifyObservers(EventType.EVENT_NEW_APP_FOUND);
        }
        //trigger scheduleConnectionCheck immediately
        handler.sendEmptyMessage(MSG_CONNECTION_CHECK_ROUTINE);
    }

    /**
     * Auto login was turned off while logged in: the session ends.
     */
    public void stopAutoLogin() {
        controller.disconnect();
    }

    /**
     * Should be called when the main activity is being destroyed
     */
    public void onUiDetached() {
        Logger.i(logTag, "UI detached");
        uiAttached = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // super.onCreate resolves the foreground methods and the notification manager before
        // initialize runs.
        super.onCreate();
        Log.i(logTag, "onCreate");

        initialize();

        // A DownloadManager file left by an earlier shutdown is restored and then deleted. If
        // restoring throws, the file is left in place.
        downloadManagerFile = this.getFileStreamPath("DownloadManager");
        if (downloadManagerFile.exists()) {
            try {
                DownloadManager.getInstance().restore(downloadManagerFile);
                downloadManagerFile.delete();
            } catch (IOException e) {
                Log.e(logTag, "DM deserialize error:" + e);
            }
        }

        startBackgroundTasks();
    }

    @Override
    public void onDestroy() {
        Log.i(logTag, "onDestroy");
        // teardown runs before super.onDestroy, which takes the service out of the foreground and
        // drops its notification.
        teardown();
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {
        // A change to alert_setting stops and reschedules the connection alarm for an active
        // session. A change to username disconnects an active session.
        if (key.equals("alert_setting")) {
            Logger.d(logTag, "PreferenceChanged:duration alert");
            if (controller != null && controller.isActive()) {
                controller.stop();
                controller.scheduleConnectionAlarm();
            }
        } else if (key.equals("username")) {
            Logger.d(logTag, "PreferenceChanged:user name");
            if (controller != null && controller.isActive()) {
                controller.disconnect();
            }
        } else if (key.equals("auto_login")) {
            Logger.d(logTag, "PreferenceChanged:user name");
            // A change to auto_login starts a login only when the user is not logged in and
            // connecting is possible.
            if (controller != null && !controller.isLoggedIn()
                    && controller.canConnect()) {
                controller.autoLogin();
            }
        } else if (key.equals("datausage_monitor")) {
            Logger.d(logTag, "PreferenceChanged:data usage monitor");
            // Rescheduling at once applies the new monitor setting's 1-minute or 5-minute period.
            scheduleUsageCheck();
        } else if (key.equals("datausage_monthly_settings")) {
            // Each billing or warning setting clears the alerted level and then rechecks, so the
            // changed limits are evaluated from scratch.
            DataUsageManager.getInstance().resetAlertedPercent();
            DataUsageManager.getInstance().checkDataUsageAlert();
        } else if (key.equals("datausage_monthly_bill_date")) {
            DataUsageManager.getInstance().resetAlertedPercent();
            DataUsageManager.getInstance().checkDataUsageAlert();
        } else if (key.equals("datausage_warn")) {
            DataUsageManager.getInstance().resetAlertedPercent();
            DataUsageManager.getInstance().checkDataUsageAlert();
        }
    }
}
