package com.ixtetor.wifi.android;

import android.content.DialogInterface;

/**
 * Listener for dismissing dialog.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {

    /** The Wi-Fi detail fragment. */
    final FragmentWifiDetail detail;

    /**
     * Instantiates a new dismiss dialog listener.
     *
     * @param f
     *            The Wi-Fi detail fragment
     */
    DismissDialogListener(FragmentWifiDetail f) {
        detail = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses on any button, since which is ignored.
        dialog.dismiss();
    }
}
