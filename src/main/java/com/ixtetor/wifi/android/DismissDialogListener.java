package com.ixtetor.wifi.android;

import android.content.DialogInterface;

/**
 * Listener for dismissing dialog.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    /** The Wi-Fi detail fragment. */
    final FragmentWifiDetail detail;

    /** The main activity, for the disable-auto-login dialog's Cancel. */
    final ACNMainActivity activity;

    /**
     * Instantiates a new dismiss dialog listener.
     *
     * @param f
     *            The Wi-Fi detail fragment
     */
    DismissDialogListener(FragmentWifiDetail f) {
        detail = f;
        activity = null;
    }

    DismissDialogListener(ACNMainActivity activity) {
        this.activity = activity;
        detail = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses on any button, since which is ignored.
        dialog.dismiss();
    }
}
