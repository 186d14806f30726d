/*
 * Main Wi-Fi screen. It hosts a connect fragment and a detail fragment, binds to ACNService, and
 * turns connection events into fragment state changes and dialogs. onCreate applies the locale,
 * finds the fragments, records device info, starts and binds the service, and registers two
 * broadcast receivers. onDestroy undoes that setup in reverse. Most forward* and show* methods
 * pass one event to both fragments, so they need initViews to have run. The service field and
 * connectionState are null-checked at every use in this class. Dialogs cover account checks,
 * charge confirmation, version alerts and exit.
 */
package com.ixtetor.wifi.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.Toast;

import com.ixtetor.wifi.android.banner.DeviceInfo;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.connection.ConnectionManager;
import com.ixtetor.wifi.android.connection.SsidMode;
import com.ixtetor.wifi.android.event.EventPresenter;
import com.ixtetor.wifi.android.event.Releasable;
import com.ixtetor.wifi.android.locale.AppHelper;
import com.ixtetor.wifi.android.locale.LocaleManager;
import com.ixtetor.wifi.android.map.ACNMapTransitionActivity;
import com.ixtetor.wifi.android.scan.AppServiceManager;
import com.ixtetor.wifi.android.service.ACNService;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.android.state.OnlineState;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.network.WifiHelper;
import com.ixtetor.wifi.sim.auth.TelephonyInfo;
import com.ixtetor.wifi.util.Logger;
import com.ixtetor.wifi.util.StringUtils;
import com.google.android.gcm.GCMRegistrar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ACNMainActivity extends FragmentActivity implements Refreshable {
    static final String TAG = ACNMainActivity.class.getSimpleName();

    /**
     * Looked up by id in initViews; every method that forwards to the fragments dereferences these
     * without a null check.
     */
    public FragmentWifiConnect wifiConnectFragment;
    public FragmentWifiDetail wifiDetailFragment;
    public WifiManager wifiManager;
    /**
     * Holds the push registration task started in registerForPush so that onDestroy can cancel it.
     */
    AsyncTask registerTask;
    public View contentView;
    public View containerView;
    protected AppPreferences settings;
    /**
     * Null until it is set elsewhere, so every use in this class checks it first.
     */
    protected ACNService service;
    /**
     * Holds the return value of bindService; unbindAcnService reads it so that unbinding happens
     * at most once per successful bind.
     */
    private boolean serviceBound;
    /**
     * Released when a network action is handled, and removed from the controller's observers in
     * onDestroy.
     */
    public Releasable adapter;
    /**
     * Its pending-update flags are cleared when a version dialog is shown, and its SSID mode
     * decides what exitApp removes; it may be null.
     */
    protected ConnectionManager connectionState;
    /**
     * True between onResume and onPause.
     */
    private boolean resumed;

    /**
     * Registered for connectivity changes in onCreate and unregistered in onDestroy; both
     * receivers follow this same pairing.
     */
    private NetworkChangeReceiver connectivityReceiver = new NetworkChangeReceiver(this);
    private RestartAppReceiver restartReceiver = new RestartAppReceiver(this);
    private Handler handler = new Handler();
    
    ServiceConnection serviceConnection = new MainServiceConnection(this);
    
    Chronometer.OnChronometerTickListener tickListener=new ChronometerFormatListener(this);

    private void startUpdateThread() {
        new Thread(new UpdateSignalRunnable(this)).start();
    }

    /**
     * The single OK button goes to an exit listener, and setCancelable(false) means the dialog
     * cannot be dismissed any other way.
     */
    final void showErrorDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setIcon(DrawableIds.ic_dialog);
        dialogBuilder.setTitle(StringResources.main_app_name);
        dialogBuilder.setMessage(StringResources.common_error_happened);
        dialogBuilder.setPositiveButton(StringResources.common_ok, new MainExitDialogListener(this));
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }

    /**
     * Copies screen metrics and device identifiers into the static DeviceInfo holder. The device
     * id has its colons removed first, so "aa:bb:cc" is stored as "aabbcc"; an empty id leaves the
     * stored MAC value untouched.
     */
    private void saveDeviceInfo() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DeviceInfo.setScreenWidth(metrics.heightPixels);
        DeviceInfo.setScreenHeight(metrics.widthPixels);
        DeviceInfo.setScreenDensity(metrics.density);
        String deviceId = WifiHelper.getInstance().getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            deviceId = deviceId.replace(":", "");
            DeviceInfo.setMacAddress(deviceId);
        }
        DeviceInfo.setImei(TelephonyInfo.getDeviceId());
        DeviceInfo.setImsi(TelephonyInfo.getSubscriberId());
        DeviceInfo.setIpAddress(this.getPackageName());
        DeviceInfo.setSerial(StringUtils.getSerial(this));
    }

    private void logDeviceInfo() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Logger.info(TAG, "screen density:" + metrics.density);
        Logger.info(TAG, "widthPixels:" + metrics.widthPixels);
        Logger.info(TAG, "heightPixels:" + metrics.heightPixels);
        Logger.info(TAG, "OS SDK:" + Build.VERSION.SDK_INT);
        Logger.info(TAG, "found google map:" + AppHelper.isMapViewAvailable());
    }

    /**
     * Saves an alert date only on first run, so the once-a-day check in the version dialogs has a
     * date to compare against.
     */
    private void initSettingsIfNeeded() {
        if (settings.getNewVersionAlertDate() == null) {
            settings.saveNewVersionAlertDate();
        }
    }

    /**
     * Returns false when the service is not set or has no controller, so callers can use it at any
     * point in the lifecycle.
     */
    final boolean isConnectionReady() {
        if (service != null) {
            ConnectionManager controller = service.getController();
            if (controller != null)
                return controller.isOnline();
        }
        return false;
    }

    /**
     * Changes the shared Configuration in place to the chosen locale. It runs before
     * super.onCreate so that resources loaded during creation use that locale.
     */
    private void applyLocale() {
        Configuration config = getResources().getConfiguration();
        config.locale = LocaleManager.getLocale();
        getBaseContext().getResources().updateConfiguration(config, null);
    }

    /**
     * Same locale update as applyLocale, but passes the current display metrics instead of null.
     */
    private void applyLocaleWithMetrics() {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        config.locale = LocaleManager.getLocale();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        getResources().updateConfiguration(config, metrics);
    }

    private void registerRestartReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("restart app");
        registerReceiver(restartReceiver, filter);
    }

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Polls once a second while the connection is still online. The counter starts at 1000, so
     * timeout 5000 allows at most four sleeps, at counts 1000, 2000, 3000 and 4000. An interrupt
     * only cuts one sleep short; the loop keeps counting.
     */
    void waitUntilDisconnected(long timeout) {
        long sleep = 1000L;
        while (sleep < timeout && isConnectionReady()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            sleep += 1000L;
        }
    }

    /**
     * Throws NullPointerException with the given name in the message when the reference is null.
     */
    private void checkNotNull(Object reference, String name) {
        if (reference == null)
            throw new NullPointerException("NullPointerException: " + name);
    }

    /**
     * Maps an upgrade result code to a long toast: 0 shows success, 1052 up-to-date, 1058 partial
     * success, and any other value failure.
     */
    private void showUpgradeResult(int result) {
        if (result == 0)
            Toast.makeText(this, StringResources.settings_upgrade_success, Toast.LENGTH_LONG).show();
        else if (result == 1052)
            Toast.makeText(this, StringResources.settings_upgrade_up_to_date, Toast.LENGTH_LONG).show();
        else if (result == 1058)
            Toast.makeText(this, StringResources.settings_upgrade_partly_success, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, StringResources.settings_upgrade_failed, Toast.LENGTH_LONG).show();
    }

    public void resetWifiDetail() {
        wifiDetailFragment.showWifiOn();
    }

    public void refreshFragments() {
        wifiConnectFragment.showAssociating();
        wifiDetailFragment.showAssociating();
    }

    public void updateDetailStatus() {
        wifiDetailFragment.showLoginSuccess();
    }

    public void updateDetailNetwork() {
        wifiDetailFragment.showLogoffSuccess();
    }

    public void openMapActivity() {
        Intent mapIntent = new Intent(this, ACNMapTransitionActivity.class);
        startActivity(mapIntent);
    }

    public void openNextActivity() {
        Intent nextActivity = new Intent(this, WifiApplication.getApp().getSupportNetworksListClass());
        startActivity(nextActivity);
    }

    public void requestChargeConfirmation() {
        showChargeConfirmationDialog();
    }

    public void showAccountInvalidDialog() {
        showAccountDialog();
    }

    public void showDisableAutoLoginDialog() {
        showDisableAutoLoginDialogNow();
    }

    public void triggerMarketUpdate() {
        showMarketUpdateDialog();
    }

    public void triggerNewVersionFound() {
        showNewVersionFoundDialog();
    }

    protected Releasable createAdapter(ConnectionManager connectionMgr) {
        return new EventPresenter(connectionMgr, this);
    }

    /**
     * Decision order: when the action is non-empty and an adapter exists, the query-network or
     * find-hotspot labels release the adapter and stop there. Any label other than connect,
     * reconnect or retry also hides the container and stops. Connect-type labels, an empty action
     * or a missing adapter fall through to the account checks below. Labels are compared without
     * regard to case against the current locale's strings.
     */
    public void handleNetworkAction(String action) {
        if (!(TextUtils.isEmpty(action)) && adapter != null) {
            if (action.equalsIgnoreCase(getString(StringResources.main_btn_query_network))
                    || action.equalsIgnoreCase(getString(StringResources.main_btn_find_hotspot))) {
                adapter.release();
                return;
            }
            if ((!action.equalsIgnoreCase(getString(StringResources.main_btn_connect)))
                    && (!action.equalsIgnoreCase(getString(StringResources.main_btn_reconnect)))
                    && (!action.equalsIgnoreCase(getString(StringResources.main_help_retry)))) {
                adapter.release();
                hideContainer();
                return;
            }
        }
        // 1. check account info is saved
        if (!settings.hasLoginInfo()) {
            // Without saved login info the account dialog is shown instead, and the adapter is not
            // released.
            showAccountDialog();
        }
        // 2. check "Remember me" is not checked
        else if(settings.isRememberMe() || settings.isChargeConfirmedOneTime() || settings.isAutoLogin()){
            // Any one of the three saved consents skips the charge confirmation dialog.
            if (adapter != null) {
                adapter.release();
                hideContainer();
            }
        }
        // 3. show charge confirmation dialog
        else {
            showChargeConfirmationDialog();
        }
    }

    public void forwardStatus(String message, boolean success, SsidMode ssidMode) {
        wifiConnectFragment.showNotConnected(message, success, ssidMode);
        wifiDetailFragment.showNoInternetAccess(message, success, ssidMode);
    }

    public void forwardHotspotStatus(String hotspotName, boolean errorCode, SsidMode onlineState, OnlineState ssidMode) {
        wifiConnectFragment.showConnected(hotspotName, errorCode, onlineState, ssidMode);
        wifiDetailFragment.showOnlineStatus(hotspotName, errorCode, onlineState, ssidMode);
    }

    public void updateNetworkList(List hotspots) {
        wifiDetailFragment.refreshHotspotList(hotspots);
    }

    /**
     * Shows a non-cancelable notice whose OK button goes to a ServiceActionListener.
     */
    protected void showMessageDialog(int message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setIcon(DrawableIds.ic_dialog);
        dialogBuilder.setTitle(StringResources.main_app_name);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(StringResources.common_ok, new ServiceActionListener(this));
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }

    public void forwardSsid(String action) {
        wifiConnectFragment.showDisconnecting(action);
        wifiDetailFragment.showDisconnecting(action);
    }

    public void forwardConnectStatus(String ssid, boolean success, SsidMode ssidMode) {
        wifiConnectFragment.showConnectFailed(ssid, success, ssidMode);
        wifiDetailFragment.showAssociateSuccess(ssid, success, ssidMode);
    }

    public void forwardSync(boolean error) {
        wifiConnectFragment.showScanning();
        wifiDetailFragment.showScanningOrNotReady(error);
    }

    public void forwardMessage(String errorMsg) {
        wifiConnectFragment.showConnecting(errorMsg);
        wifiDetailFragment.showConnecting(errorMsg);
    }

    public void forwardVisibility(boolean visible) {
        wifiConnectFragment.showNoWifiAccess(visible);
        wifiDetailFragment.showNoWifiAccess(visible);
    }

    public void forwardError(String action) {
        wifiConnectFragment.showCheckingInternet(action);
        wifiDetailFragment.showCheckingInternet(action);
    }

    public void forwardTitle(String exception) {
        wifiDetailFragment.showLoginFailed(exception);
        wifiConnectFragment.showLoginFailed();
    }

    /**
     * Opens the configured upgrade URL, or the store details page for this package when none is
     * saved. NEW_TASK is set on the intent.
     */
    public void openMarketPage() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String url = settings.getAppUpgradeUrl();
        if(TextUtils.isEmpty(url)){
            String marketUrl = "market://details?id=" + WifiApplication.getApp().getPackageName();
            intent.setData(Uri.parse(marketUrl));    
        }else{
            intent.setData(Uri.parse(url));
        }
        startActivity(intent);
    }

    public void updateDetailMessage(String errorMsg) {
        wifiDetailFragment.showLogoffFailed(errorMsg);
    }

    /**
     * Shown at most once a day, and only when login info exists. The alert date is saved before
     * the dialog opens, so a second call on the same day does nothing. Id 1 is matched in
     * onCreateDialog.
     */
    public void showMarketUpdateDialog() {
        if (settings.hasLoginInfo() && !settings.isNewVersionAlertToday()) {
            settings.saveNewVersionAlertDate();
            if (connectionState != null) {
                connectionState.setMarketUpdatePending(false);
            }
            showDialog(1);
        }
    }

    /**
     * Runs ActivityUpdateTask with the action as its single argument.
     */
    public void runTokenUpdate(String action) {
        new ActivityUpdateTask(this).execute(new String[] { action });
    }

    /**
     * Same once-a-day gate as showMarketUpdateDialog, but it clears the new-data flag and shows
     * dialog id 0.
     */
    public void showNewVersionFoundDialog() {
        if (settings.hasLoginInfo() && !settings.isNewVersionAlertToday()) {
            settings.saveNewVersionAlertDate();
            if (connectionState != null) {
                connectionState.setNewDataFound(false);
            }
            showDialog(0);
        }
    }

    public Dialog createMarketUpdateDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setIcon(DrawableIds.ic_dialog);
        dialogBuilder.setTitle(StringResources.main_app_name);
        dialogBuilder.setMessage(StringResources.settings_upgrade_new_version_at_market);
        dialogBuilder.setPositiveButton(StringResources.common_yes, new NegativeClickListener(this));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setNegativeButton(StringResources.common_no, new NoOpClickListener(this));
        return dialogBuilder.create();
    }

    public Dialog createNewVersionFoundDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setIcon(DrawableIds.ic_dialog);
        dialogBuilder.setTitle(StringResources.main_app_name);
        dialogBuilder.setMessage(StringResources.settings_upgrade_new_version_found);
        dialogBuilder.setPositiveButton(StringResources.common_yes, new ClearDataClickListener(this));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setNegativeButton(StringResources.common_no, new NoOpDialogListener(this));
        return dialogBuilder.create();
    }

    public void showDisableAutoLoginDialogNow() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setIcon(DrawableIds.ic_dialog);
        dialogBuilder.setTitle(StringResources.main_app_name);
        dialogBuilder.setMessage(StringResources.settings_disable_auto_login_alert);
        dialogBuilder.setPositiveButton(StringResources.common_ok, new WifiOffDialogListener(this));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setNegativeButton(StringResources.common_cancel, new DismissDialogListener(this));
        dialogBuilder.create().show();
    }

    /**
     * Binds through the application context rather than the activity, so unbinding must use that
     * same context, as unbindAcnService does.
     */
    void bindAcnService() {
        serviceBound = getApplicationContext().bindService(new Intent(this, ACNService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
        Logger.debug(TAG, "doBindService:" + serviceBound);
    }

    boolean isServiceBound() {
        return serviceBound;
    }

    /**
     * Safe to call again: after the first unbind the flag is false, so later calls do nothing.
     */
    void unbindAcnService() {
        if (serviceBound) {
            Logger.debug(TAG, "doUnbind service");
            getApplicationContext().unbindService(serviceConnection);
            serviceBound = false;
        }
    }
    
    /**
     * When IMSI checking is enabled, a missing IMSI or one that fails the filter shows its own
     * message and returns. In that case the account dialog never opens.
     */
    public void showAccountDialog(){
        
        ConfigDatabase config = ConfigDatabase.getInstance();
        if(config.isImsiCheckEnabled()){
            String imsi = TelephonyInfo.getSubscriberId();
            if(TextUtils.isEmpty(imsi)){
                showMessageDialog(StringResources.main_imsi_unavailabe);
                return;
            }else if(!config.matchesImsiFilter(imsi)){
                showMessageDialog(StringResources.main_imsi_invalid);
                return;
            }
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setIcon(DrawableIds.ic_dialog);
        dialogBuilder.setTitle(StringResources.main_app_name);
        dialogBuilder.setMessage(StringResources.settings_account_information_invalid);
        dialogBuilder.setPositiveButton(StringResources.common_ok, new OpenSettingsListener(this));
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }
    
    /**
     * Starts the service with the foreground action and then binds to it.
     */
    protected void startForegroundService(){
        ACNService.startWithAction(WifiApplication.getAppContext(), "com.ixtetor.android.apis.FOREGROUND");
        bindAcnService();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so that the restored state and the inflated layout use the
        // chosen locale.
        applyLocale();
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate");
        // Window features must be requested before setContentView.
        requestWindowFeature(1);
        settings = new AppPreferences();
        WifiApplication.getApp().setOptionValue(false);
        setContentView(LayoutIds.main);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Must follow setContentView, because the fragments and container are found by id in the
        // inflated layout.
        initViews();
        saveDeviceInfo();
        logDeviceInfo();
        startForegroundService();
        initSettingsIfNeeded();
        registerConnectivityReceiver();
        this.registerRestartReceiver();
    }

    // dialog 0: new version found, dialog 1: new version at market
    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids match the showDialog calls: 0 from showNewVersionFoundDialog, 1 from
        // showMarketUpdateDialog; any other id goes to the default handling.
        if (id == 0)
            return createNewVersionFoundDialog();
        else if (id == 1) {
            return createMarketUpdateDialog();
        } else
            return super.onCreateDialog(id);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending push registration task, passing true so that a running task may be
        // interrupted.
        if (registerTask != null) {
            registerTask.cancel(true);
        }
        GCMRegistrar.onDestroy(getApplicationContext()); 

        // Each receiver here was registered in onCreate, so these two calls must stay paired with
        // those registrations.
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(restartReceiver);

        Logger.debug(TAG, "onDestroy");
        resetDetailView();
        // Detaches the UI from the service and stops the adapter observing the controller before
        // the service is unbound.
        if (service != null) {
            service.onUiDetached();
            service.getController().removeObserver(adapter);
        }
        unbindAcnService();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // On the first press of key code 4 (repeat count 0) while the detail view is visible, this
        // hides the detail content, shows the container again and consumes the event.
        // hideContainer does the reverse.
        if (keyCode == 4 && event.getRepeatCount() == 0 && wifiDetailFragment.isViewVisible()) {
            wifiDetailFragment.setContentVisibility(View.GONE);
            containerView.setVisibility(View.VISIBLE);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Refreshes the locale so that the getString calls below use the chosen language.
        applyLocaleWithMetrics();
        if (item.getItemId() == ViewIds.menu_settings) {
            Map<String, String> data = new HashMap<String, String>();
            data.put("location", "menu");
            WifiApplication.getApp().getAnalytics().logEventWithParams("Click Settings", data);
            Intent intent = new Intent(this, WifiApplication.getApp().getSettingsClass());
            startActivity(intent);
            WifiApplication.getApp().getAnalytics().stopTimedEvent("Click Settings");
            return false;
        } else if (item.getItemId() == ViewIds.menu_exit) {
            WifiApplication.getApp().getAnalytics().logEvent("Click Menu Exit");
            AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
            AlertDialog dialog = exitDialog.create();
            dialog.setTitle(StringResources.main_app_name);
            dialog.setIcon(DrawableIds.ic_dialog);
            // The exit message names the app when the connection is online, and uses another text
            // otherwise.
            if (isConnectionReady())
                dialog.setMessage(getString(StringResources.f_main_exit_message, new Object[] { getString(StringResources.main_app_name) }));
            else
                dialog.setMessage(getString(StringResources.f_main_exit_3rd_message));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(StringResources.common_ok), new ReconnectClickListener(this));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(StringResources.common_cancel), new DismissCancelListener(this));
            dialog.show();
            WifiApplication.getApp().getAnalytics().stopTimedEvent("Click Menu Exit");
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause");
        resumed = false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(MenuIds.menu, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        Logger.debug(TAG, "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug(TAG, "onStart");
        WifiApplication.getApp().getAnalytics().startSession(this);
        WifiApplication.getApp().getAnalytics().logEventWithFlag("View Main Page", true);
    }

    @Override
    protected void onStop() {
        Logger.debug(TAG, "onStop");
        WifiApplication.getApp().getAnalytics().stopTimedEvent("View Main Page");
        WifiApplication.getApp().getAnalytics().endSession(this);
        super.onStop();
    }

    /**
     * The content view is the first child of the window's content frame, which is the root of the
     * main layout.
     */
    protected void initViews() {
        wifiConnectFragment = (FragmentWifiConnect) getSupportFragmentManager().findFragmentById(ViewIds.fragment_wifi_connect);
        wifiDetailFragment = (FragmentWifiDetail) getSupportFragmentManager().findFragmentById(ViewIds.fragment_wifi_detail);
        View content = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        contentView = content;
        containerView = findViewById(ViewIds.container);
    }

    @Override
    public void refresh() {
        hideContainer();
    }

    /**
     * The checkbox listener receives the checkbox itself; OK and Cancel go to separate listeners,
     * and the dialog cannot be dismissed by back.
     */
    public void showChargeConfirmationDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setIcon(DrawableIds.ic_dialog);
        dialogBuilder.setTitle(StringResources.main_app_name);
        View rememberMeView = LayoutInflater.from(this).inflate(LayoutIds.charge_confirmation, null);
        CheckBox cbox = (CheckBox) rememberMeView.findViewById(ViewIds.checkbox);
        dialogBuilder.setView(rememberMeView);
        cbox.setOnCheckedChangeListener(new ToggleCheckListener(this, cbox));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(StringResources.common_ok, new ConfirmClickListener(this));
        dialogBuilder.setNegativeButton(StringResources.common_cancel, new CancelDialogListener(this));
        dialogBuilder.create().show();
    }

    /**
     * Exit order: remove saved Wi-Fi configurations only in roaming or home SSID mode when the
     * config value "RemoveConfigWhenExit" is "true" (any case). Then turn Wi-Fi off if the app
     * asks for it, finish, shut down the service and stop the scan services. System.exit then ends
     * the process.
     */
    public void exitApp() {
        Logger.warn(TAG, "Exit the UI.");

        if (connectionState != null && (connectionState.getCurrentSsidMode() == SsidMode.SSID_MODE_ROAMING || connectionState.getCurrentSsidMode() == SsidMode.SSID_MODE_HOME)) {
            String removeWPAConfig = ConfigDatabase.getInstance().getValue("RemoveConfigWhenExit");
            if (!TextUtils.isEmpty(removeWPAConfig) && removeWPAConfig.equalsIgnoreCase("true")) {
                WifiHelper.getInstance().removeConfigurations();
            }
        }
        if(WifiApplication.getApp().shouldDisableWifiOnExit()){
            WifiHelper.getInstance().setWifiEnabled(false);
        }
        this.finish();
        if (service != null) {
            service.shutdown(WifiApplication.getAppContext());
        }
        AppServiceManager.getInstance().stop(WifiApplication.getAppContext());
        Logger.warn(TAG, "System exit.");
        System.exit(0);
    }

    public void registerForPush() {
        // Throws NullPointerException if either value is null.
        checkNotNull("https://update.example/client_update1/services/UpdateDeviceToken?wsdl", "SERVER_URL");
        checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");
        // checkDevice and checkManifest throw when the device or the manifest cannot use the push
        // service; either failure is logged and registration is skipped.
        try {
            GCMRegistrar.checkDevice(this.getApplicationContext());
            GCMRegistrar.checkManifest(this.getApplicationContext());
        } catch (UnsupportedOperationException e) {
            Logger.warn(TAG, e);
            return;
        } catch (IllegalStateException e) {
            Logger.warn(TAG, e);
            return;
        }

        String reg_id = GCMRegistrar.getRegistrationId(this.getApplicationContext());

        // The registration id is stored in DeviceInfo even when it is empty.
        DeviceInfo.setUserAgent(reg_id);

        // An empty id starts a fresh registration. A known id that the server has not recorded
        // runs UnregisterTask, which is kept in registerTask for cancellation.
        if (TextUtils.isEmpty(reg_id)) {
            Logger.debug(TAG, "regId is null, then register a new for it");
            GCMRegistrar.register(this.getApplicationContext(), new String[] { "YOUR_GCM_SENDER_ID" });
        } else {
            Logger.debug(TAG, "already has reg ID");
            final boolean registered = GCMRegistrar.isRegisteredOnServer(this.getApplicationContext());
            if (registered) {
                Logger.debug(TAG, "device already registered to GCM");
            } else {
                final Context context = this.getApplicationContext();
                final String regId = reg_id;
                registerTask=new UnregisterTask(this,context,regId);
                registerTask.execute(new Void[] { null, null, null });
            }
        }
    }

    /**
     * Returns -1 when no service is set. A start time of 0, or one later than the current
     * elapsedRealtime, is replaced by now, so the elapsed time shows 0 rather than a negative or
     * huge value.
     */
    public long getConnectedTime() {
        long connectedTime=-1L;
        if (service != null) {
            connectedTime = service.getController().getConnectionStartTime();
            if (connectedTime == 0L || connectedTime > SystemClock.elapsedRealtime()) {
                Logger.debug(TAG, "use current time as connected time");
                connectedTime = SystemClock.elapsedRealtime();
            }
        }
        return connectedTime;
    }

    /**
     * Stops the detail fragment's timer; onDestroy calls this before detaching from the service.
     */
    public void resetDetailView() {
        wifiDetailFragment.stopTimer();
    }

    /**
     * The container and the detail content are shown one at a time; onKeyDown switches them back.
     */
    public void hideContainer() {
        containerView.setVisibility(View.GONE);
        wifiDetailFragment.setContentVisibility(View.VISIBLE);
    }

    public void resetConnectFragment() {
        wifiConnectFragment.showWifiOff();
        wifiDetailFragment.showWifiOff();
    }

    public void updateFragmentsState() {
        wifiConnectFragment.showWifiTurningOn();
        wifiDetailFragment.showWifiTurningOn();
    }

    public void refreshDetailFragment() {
        wifiConnectFragment.showWifiTurningOff();
        wifiDetailFragment.showWifiTurningOff();
    }
}
