/*
 * Main screen variant that opens the supported-networks list class from the map action, installs
 * MainEventHandler as the connection event adapter, and can show a modal verify-again prompt.
 */
package com.pelvelor.wifi.android;

import android.app.AlertDialog;
import android.content.Intent;

import com.ixtetor.wifi.android.ACNMainActivity;
import com.ixtetor.wifi.android.event.Releasable;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.connection.ConnectionManager;
import com.pelvelor.wifi.android.event.MainEventHandler;

public class ThreeMainActivity extends ACNMainActivity {

    @Override
    public void openMapActivity() {
        startActivity(new Intent(this, WifiApplication.getAppWithLocale().getSupportNetworksListClass()));
    }
	
	/**
	 * The dialog cannot be cancelled, so only the OK button's DismissDialogListener closes it.
	 */
	public void startUpdateThread() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_dialog);
		builder.setTitle(R.string.main_app_name);
		builder.setMessage(R.string.main_status_pls_verify_again);
		builder.setPositiveButton(R.string.common_ok, new DismissDialogListener(this));
		builder.setCancelable(false);
		builder.create().show();	
	}
    /**
     * The handler gets the connection manager and this activity and is returned as a Releasable to
     * the base class.
     */
    @Override
    protected Releasable createAdapter(ConnectionManager cm) {
        return new MainEventHandler(cm, this);
    }
}
