/*
 * Drives the settings upgrade flow. checkNetworkAndUpgrade looks at the active network: it starts
 * at once on Wi-Fi, may ask for a charge confirmation on mobile data, and shows an error dialog
 * when there is no network. startUpgradeDownload shows a cancellable progress dialog and starts
 * CheckUpdateThread, which calls onCheckUpdateResult from its own thread. That method posts a
 * runnable to the UI thread unless the user cancelled. UpdateCancelListener sets updateCanceled,
 * and createProgressDialog clears it again.
 */
package com.ixtetor.wifi.android.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtetor.wifi.account.AccountType;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.version.ModulePreferences;
import com.ixtetor.wifi.update.StatusMonitor;
import com.ixtetor.wifi.util.Logger;

public class SettingsUpdateManager {

    /**
     * Created by createProgressDialog and cancelled by onUpgradeResult, so a progress dialog must
     * exist before any upgrade result arrives.
     */
    ProgressDialog progressDialog;

    protected AppPreferences settings;

    protected ConfigDatabase prefs;

    /**
     * Written by UpdateCancelListener on the UI thread and read by onCheckUpdateResult on the
     * checking thread. It suppresses results the user has walked away from.
     */
    boolean updateCanceled = false;

    /**
     * One instance is shared by every progress dialog this manager creates.
     */
    DialogInterface.OnCancelListener cancelListener;

    /**
     * Filled in by CheckUpdateThread when a check starts.
     */
    StatusMonitor updater;

    FragmentActivity activity;
    
    /**
     * Read once, at construction.
     */
    String serverUrl;
    
    public SettingsUpdateManager(FragmentActivity activity) {
        this.cancelListener = new UpdateCancelListener(this);
        this.activity = activity;
        this.settings = new AppPreferences();
        this.prefs = ConfigDatabase.getInstance();
        serverUrl = AccountType.getServerUrl();
    }


    public void checkNetworkAndUpgrade() 
    {
        try {
            ConnectivityManager connMgr =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null) {
                
                // On mobile data with the option disabled, the download starts directly. With the
                // option enabled, the charge dialog is shown each time, unless
                // ConfirmOnlyWhenRoaming equals "true" in any letter case. In that case the dialog
                // is shown only while roaming.
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                    if(WifiApplication.getAppWithLocale().isOptionEnabled()){
                        String confirmOnlyRoaming = ConfigDatabase.getInstance().getValue("ConfirmOnlyWhenRoaming");
                        if(confirmOnlyRoaming.equalsIgnoreCase("true")) {
                            //roaming option,need check the roaming status as well
                            TelephonyManager telephonyManager=(TelephonyManager)activity.getSystemService (Context.TELEPHONY_SERVICE);        
                            if (telephonyManager.isNetworkRoaming()){
                                createChargeConfirmDialog(StringResources.map_use_3g_notice).show();
                            } else {
                                startUpgradeDownload();
                            }
                        } else {
                            createChargeConfirmDialog(StringResources.map_use_3g_notice).show();
                        }

                    } else {
                        startUpgradeDownload();
                    }
                }
                else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                    startUpgradeDownload();
                }
            } else {
                // A null active network means no connection is up, so only the error dialog is
                // shown.
                createErrorDialog(StringResources.map_no_active_network).show();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }


    protected Dialog createUpgradeAvailableDialog() {
        Logger.debug("ACNSettingsUpdatemanager", "show upgrade available dialog");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setIcon(DrawableIds.ic_dialog);
        alertDialog.setTitle(StringResources.main_app_name);
        alertDialog.setMessage(StringResources.settings_upgrade_new_version_found);
        alertDialog.setPositiveButton(StringResources.common_ok, new UpgradeConfirmListener2(this));

        alertDialog.setNegativeButton(StringResources.common_cancel, new UpgradeDeclineListener(this));

        return alertDialog.create();
    }


    protected Dialog createProgressDialog(String message) {
        Logger.debug("ACNSettingsUpdatemanager", "progress dialog create");
        // The cancel flag is cleared here so a cancel from an earlier dialog cannot suppress this
        // check's result.
        updateCanceled = false;

        progressDialog = new ProgressDialog(activity);
        progressDialog.setIcon(DrawableIds.ic_dialog);
        progressDialog.setTitle(StringResources.main_app_name);
        progressDialog.setMessage(message);
        // A cancellable dialog can be dismissed with Back, which fires cancelListener and sets
        // updateCanceled.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(cancelListener);
        return progressDialog;
    }

    /**
     * Every branch cancels the progress dialog; only code 0 also updates the upgrade row. That
     * branch casts activity to SettingsActivity and touches views, so it needs a SettingsActivity
     * and must run on the UI thread. Codes 0x41c and 0x422 differ from other failures only in
     * their log line.
     */
    protected void onUpgradeResult(int errorCode) 
    {
        if(errorCode == 0) {
            Logger.debug("ACNSettingsUpdatemanager", "upgrade success");            
            progressDialog.cancel();
            
           SettingsActivity settingsActivity=(SettingsActivity)activity;    
           
           TextView subTitle=(TextView)settingsActivity.upgradeFragment.clickedView.findViewById(ViewIds.subtitle);
           String lastUpgradeTime=ModulePreferences.getInstance().getLastUpdateTime();
           
           //set the view text for upgrade
           if (!TextUtils.isEmpty(lastUpgradeTime)){
               subTitle.setText(activity.getString(StringResources.f_settings_upgrade_last_time, 
                       lastUpgradeTime));
           }
           else {
               subTitle.setText(activity.getString(StringResources.settings_upgrade_no_history));
           }     
        } else if(errorCode == 0x41c) {
            Logger.debug("ACNSettingsUpdatemanager", "No update found");
            progressDialog.cancel();
        } else if(errorCode == 0x422) {
            Logger.debug("ACNSettingsUpdatemanager", "Update partly success");
            progressDialog.cancel();
        } else {
            Logger.error("ACNSettingsUpdatemanager", "Failed to upadate with error: " + errorCode);
            progressDialog.cancel();
        }
    }
    
    protected Dialog createUpgradeUnavailableDialog() {
        Logger.debug("ACNSettingsUpdatemanager", "show upgrade unavailable dialog");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setIcon(DrawableIds.ic_dialog);
        alertDialog.setTitle(StringResources.main_app_name);
        alertDialog.setMessage(StringResources.settings_upgrade_disavailable_title);
        alertDialog.setNegativeButton(StringResources.common_ok, new UnavailableDismissListener(this));
        return alertDialog.create();
    }

    /**
     * Called from the checking thread. 0x33 posts the available runnable, 0x32 posts the
     * unavailable runnable, and any other code posts the failed runnable. runOnUiThread moves the
     * dialog work onto the UI thread. For example, if the user cancelled the progress dialog, a
     * later 0x33 posts nothing.
     */
    protected void onCheckUpdateResult(int errorCode) {       
        if(errorCode == 0x33) {
            Logger.debug("ACNSettingsUpdatemanager", "Check update result: available");
            if (!updateCanceled) {
                UpgradeAvailableRunnable runnable = new UpgradeAvailableRunnable(this);
                activity.runOnUiThread(runnable);
            }
        } else if(errorCode == 0x32) {
            Logger.debug("ACNSettingsUpdatemanager", "Check update result: unavailable");
            if (!updateCanceled) {
                UpgradeUnavailableRunnable runnable = new UpgradeUnavailableRunnable(this);
                activity.runOnUiThread(runnable);
            }
        } else {
            Logger.debug("ACNSettingsUpdatemanager", "Check update result: error");
            if (!updateCanceled) {
                UpgradeCheckFailedRunnable runnable = new UpgradeCheckFailedRunnable(this);
                activity.runOnUiThread(runnable);
            }
        }
    }

    /**
     * Cannot be cancelled, so the user must pick a button. OK starts the download through
     * UpgradeConfirmListener, and Cancel only closes the dialog.
     */
    protected Dialog createConfirmDialog(int messageId) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setIcon(DrawableIds.ic_dialog);
        alertDialog.setTitle(StringResources.main_app_name);
        alertDialog.setMessage(messageId);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(StringResources.common_ok, new UpgradeConfirmListener(this));

        alertDialog.setNegativeButton(StringResources.common_cancel, new UpgradeCancelListener(this));

        return alertDialog.create();
    }

    protected void startCheckUpdate() 
    {
        // Starts a VersionCheckThread bound to this manager and returns without waiting.
        VersionCheckThread upgradeThread = new VersionCheckThread(this);
        upgradeThread.start();    
    }

    private boolean isCharging;

    
    protected Dialog createChargeConfirmDialog(int confirmLayout) 
    {
        
        // Takes a snapshot of the stored one-time charge confirmation each time the dialog is
        // built.
        isCharging = settings.isChargeConfirmedOneTime();
        
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setIcon(DrawableIds.ic_dialog);
        alertDialog.setTitle(StringResources.main_app_name);
        alertDialog.setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(LayoutIds.charge_confirmation, null);
        
        CheckBox box = (CheckBox) layout.findViewById(ViewIds.checkbox);
        TextView message= (TextView)layout.findViewById(ViewIds.charge_message);        
        // confirmLayout is used as a string resource id for the message text, not as a layout.
        message.setText(confirmLayout);
        
        alertDialog.setView(layout);


        
        // The checkbox listener gets both this manager and the box.
        box.setOnCheckedChangeListener( new CheckBoxListener(this, box));
        
        alertDialog.setPositiveButton(com.ixtetor.wifi.android.StringResources.common_ok,  new MapConfirmClickListener(this));
        
        alertDialog.setNegativeButton(com.ixtetor.wifi.android.StringResources.common_cancel, new PositiveClickListener(this));

        return alertDialog.create();
    }

    protected Dialog createErrorDialog(int errorMsg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setIcon(DrawableIds.ic_dialog);
        alertDialog.setTitle(StringResources.main_app_name);
        alertDialog.setMessage(errorMsg);
        alertDialog.setCancelable(false);
        // Not cancellable; the single OK button closes the dialog.
        alertDialog.setNegativeButton(StringResources.common_ok, new EmptyClickListener(this));
        return alertDialog.create();
    }

    /**
     * The progress dialog is created, which clears updateCanceled, and shown before the thread
     * starts. This way progressDialog exists when results come back.
     */
    protected void startUpgradeDownload() {
        Dialog dialog = createProgressDialog(activity.getString(StringResources.settings_upgrade_progress_title));
        dialog.show();
        CheckUpdateThread checkUpdateThread = new CheckUpdateThread(this);
        checkUpdateThread.start();
    }

}
