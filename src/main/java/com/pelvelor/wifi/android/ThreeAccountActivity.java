/*
 * Collects and verifies the user's mobile number. onCreate reads the settings flag, wires the
 * confirm and cancel listeners and pre-fills the field from saved preferences or the SIM line
 * number. On confirm, AccountConfirmListener validates the number through checkPhoneNumber and
 * calls verifyConnection, which shows a spinner and runs AccountVerifyRunnable on a new thread,
 * and handleVerifyResult turns a status code into a dialog. Helper listener and runnable classes
 * share state by reading this activity's package-private fields, and result dialogs are posted
 * with runOnUiThread so callers need not be on the UI thread.
 */
package com.pelvelor.wifi.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.network.WifiHelper;
import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.sim.auth.TelephonyInfo;

public class ThreeAccountActivity extends Activity {
    /**
     * Intent extra key for a boolean marking a launch from settings; onCreate copies it into
     * fromSettings.
     */
    public static String startFromSetting = "start_from_setting";
    ProgressDialog progressDialog;
    EditText phoneEdit;
    Button confirmButton;
    Button cancelButton;
    /**
     * Number with the 852 prefix, written by AccountConfirmListener before checkPhoneNumber runs.
     */
    String fullPhoneNumber;
    AppPreferences account;
    ConnectivityManager connectivityManager;
    boolean fromSettings = false;
    /**
     * Input that AccountConfirmListener accepts without validation or a network check, storing it
     * as the username.
     */
    String testNumber="13800000";
    
    /**
     * Live Editable of the phone field, kept so the cursor can be placed at its end.
     */
    Editable phoneText;
    /**
     * Cleans a SIM line number for display: removes every +, drops one leading 852, and returns an
     * empty string unless 8 to 10 characters remain. For example +85291234567 becomes 91234567;
     * spaces are not removed, so they count toward the length.
     */
    private String normalizePhone(String phone) {
        String phoneNumber = phone.replace("+", "");
        if(phoneNumber.startsWith("852")) {
            phoneNumber = phoneNumber.substring(3);
        }
        int len = phoneNumber.length();
        if(len < 8 || len > 10) {
            phoneNumber = "";
        }
        return phoneNumber;
    }
    
    /**
     * Built in a field initializer with this; the listener only reads activity fields when
     * clicked, after onCreate has run.
     */
    View.OnClickListener confirmListener = new AccountConfirmListener(this);
    
    // Maps the verification result code to the message shown to the user
    void handleVerifyResult(int status) {
        // The spinner is dismissed first for every code. Only status 0 records the number and sets
        // result 200, using the info dialog path; any unlisted code falls to a notice naming the
        // number with 852 in front, so 91234567 is shown as 85291234567.
        String username = phoneEdit.getText().toString();
        dismissProgress();
        switch (status) {
            case 0:
                account.setPhoneNo(username);
                setResult(200);
                showMessageOnUiThread(R.string.settings_account_notice_success);
                break;
            case 11:
            case 1001:
                showMessage(R.string.settings_account_wifi_service_unavailable);
                break;
            case 13:
            case 17:
            case 27:
            case 1000:
                showMessage(R.string.settings_verify_failed);
                break;
            case 21:
            case 8000:
                showMessage(R.string.main_verification_timeout);
                break;
            case 1002:
                showMessage(R.string.settings_account_op_web_service_busy);
                break;
            case 1003:
                showMessage(R.string.settings_verify_phone_number_unavailable);
                break;
            case 1004:
                showMessage(R.string.main_mobile_phone_number_invalid);
                break;
            case 1005:
            case 1007:
                showMessage(R.string.main_2g_user_notice);
                break;
            case 1006:
            case 1008:
                showMessage(R.string.main_3g_prepaid_user_notice);
                break;
            default:
                String text = getString(R.string.settings_account_notice_verification_failed, 
                        "852" + username);
                showNoticeOnUiThread(text);
        }
    }
    
    /**
     * Builds a dialog from a string resource; it differs from buildErrorDialog only in taking a
     * resource id and in its OK listener class.
     */
    private Dialog buildMessageDialog(int resId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_dialog);
        builder.setTitle(R.string.main_app_name);
        builder.setMessage(resId);
        builder.setPositiveButton(R.string.common_ok, new NoOpClickListener(this));
        return builder.create();
    }

    /**
     * fromSettings must already be set, since it decides the cancel button's text; the listener
     * fields exist because field initializers run before onCreate.
     */
    private void bindViews() {
        phoneEdit = (EditText)findViewById(R.id.phone_edit_text);
        confirmButton = (Button)findViewById(R.id.account_btn_confirm);
        cancelButton = (Button)findViewById(R.id.account_btn_cancel);
        if(fromSettings) { cancelButton.setText(R.string.common_cancel); }
        
        confirmButton.setOnClickListener(confirmListener);
        cancelButton.setOnClickListener(cancelListener);
    }
    
    View.OnClickListener cancelListener = new AccountCancelListener(this);
    
    /**
     * Returns true only for a non-empty number that passes isValidPhone; otherwise shows the empty
     * or invalid dialog and returns false, and AccountConfirmListener then clears the field.
     */
    boolean checkPhoneNumber(String phone) {
        boolean valid = false;
        if(!TextUtils.isEmpty(phone)) {
            if(isValidPhone(phone)) {
                valid = true;
            }
            else {
                Dialog d = buildErrorDialog(getString(R.string.main_mobile_phone_number_invalid));
                d.show();
            }
        }
        else {
            buildErrorDialog(getString(R.string.main_mobile_phone_number_empty)).show();
        }
        return valid;
    }
    
    /**
     * A stored username means an earlier account, so the stored phone number is shown; otherwise
     * the SIM line number is normalized, and one that fails normalization leaves the field empty.
     * The cursor is then moved to the end of the text.
     */
    private void loadSavedPhone() {
        if(!TextUtils.isEmpty(account.getUsername())) {
            String phone = account.getPhoneNo();
            phoneEdit.setText(phone);
        }
        else {
            String phone = TelephonyInfo.getLine1Number();
            if(!TextUtils.isEmpty(phone)) {
                phone = normalizePhone(phone);
                phoneEdit.setText(phone);
            }
        }
        phoneText = phoneEdit.getText();
        Selection.setSelection(phoneText, phoneText.length());
    }
    
    private void showMessage(int resId) {
        String  text = getString(resId);
        showNoticeOnUiThread(text);
    }
    
    /**
     * Trims and removes spaces, strips one leading 852, then accepts 8 to 10 characters; only
     * length is checked. Typing 85291234567 gets another 852 from the listener, leaves 85291234567
     * after one strip, and fails at 11 characters.
     */
    private boolean isValidPhone(String number) {
        boolean valid = false;
        String phone = number.trim().replace(" ", "");
        if(phone.startsWith("852")) {
            phone = phone.substring(3);
        }
        int len = phone.length();
        if(len >= 8 && len <= 10) {
            valid = true;
        }
        return valid;
    }
    
    /**
     * Creates a spinner that the user cannot cancel and stores it in progressDialog; it is not
     * shown here, so startInternetCheck calls show.
     */
    private Dialog showProgressDialog(String text) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(false);
        return progressDialog;
    }
    
    /**
     * The spinner is shown before the worker starts so it is up while the check runs; each call
     * creates a new thread.
     */
    private void startInternetCheck() {
        Dialog d = showProgressDialog(getString(R.string.main_status_checking_internet));
        d.show();
        Thread t = new Thread(new AccountVerifyRunnable(this));
        t.start();
    }
    
    /**
     * Resolves the string on the calling thread and posts ShowMessageTask, which uses
     * buildInfoDialog.
     */
    void showMessageOnUiThread(int id) {
        String  text = getString(id);
        this.runOnUiThread(new ShowMessageTask(this, text));
    }
    
    final void showDialogOnUiThread(String text) {
        this.runOnUiThread(new ProgressMessageRunnable(this, text));
    }
    
    /**
     * Mobile networks count as reachable when connected. Any other type is probed through
     * RoamingClient with the current SSID and a timeout read in seconds from config, so a value of
     * 10 gives 10000 ms; a value parseInt cannot read throws NumberFormatException. No active
     * network gives false.
     */
    final boolean isInternetReachable() {
        boolean reachable = false;
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if(activeNetwork != null) {
            int networkType = activeNetwork.getType();
            if(networkType == ConnectivityManager.TYPE_MOBILE) {
                reachable = activeNetwork.isConnected();
            } else {
                String ssid = WifiHelper.getInstance().getSsid();
                String timeout = ConfigDatabase.getInstance().getValue("CheckInternetTimeout");
                int connectTimeout = Integer.parseInt(timeout) * 1000;
                reachable = RoamingClient.getInstance().checkInternet(ssid, connectTimeout);
            }
        }
        return reachable;
    }
    
    final Dialog buildErrorDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_dialog); 
        builder.setTitle(R.string.main_app_name); 
        builder.setMessage(text); 
        builder.setPositiveButton(R.string.common_ok, new NoOpDialogListener(this)); 
        return builder.create();
    }
    
    /**
     * Posts DismissProgressRunnable, so it can be called from any thread.
     */
    final void dismissProgress() {
        this.runOnUiThread(new DismissProgressRunnable(this));
    }
    
    final Dialog buildInfoDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_dialog);
        builder.setTitle(R.string.main_app_name);
        builder.setMessage(text);
        builder.setPositiveButton(R.string.common_ok, new ConfirmExitListener(this));
        return builder.create();
    }
    
    /**
     * Starts the main activity class supplied by the application; the caller decides whether to
     * finish this screen.
     */
    final void openMainScreen() {
        Intent intent = new Intent(this, WifiApplication.getAppWithLocale().getMainActivityClass());
        startActivity(intent);
    }
    
    /**
     * Every non-success path of handleVerifyResult ends here, posting ShowDialogRunnable with the
     * text.
     */
    private void showNoticeOnUiThread(String text) {
        this.runOnUiThread(new ShowDialogRunnable(this, text));
    }
    
    /**
     * With an active network the check starts; without one a no-network dialog is shown. Any
     * exception is printed and swallowed, so the screen stays open.
     */
    protected void verifyConnection() {
        try {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                startInternetCheck();
            }
            else {
                buildMessageDialog(R.string.map_no_active_network).show();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * The preferences and connectivity manager must exist before loadSavedPhone and any confirm
     * click use them, and fromSettings must be read before bindViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.verification);
    	
        setTitle(R.string.title_verification);
        account = new AppPreferences();
        connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        if (getIntent() != null) {
    	fromSettings = getIntent().getBooleanExtra(startFromSetting, false);
    	}
        bindViews();
        loadSavedPhone();
    }
    
    /**
     * Back finishes the activity directly and reports the event as not handled; other keys get
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        if( keyCode == KeyEvent.KEYCODE_BACK ){
            this.finish();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Starts an analytics session and a timed event whose name must match the one stopped in
     * onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View Account Page", true);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View Account Page");
        WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
    }    
}
