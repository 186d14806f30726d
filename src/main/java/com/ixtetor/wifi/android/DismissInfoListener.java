package com.ixtetor.wifi.android;

import android.content.DialogInterface;

/**
 * Listener for dismissing information dialog.
 */
class DismissInfoListener implements DialogInterface.OnClickListener {

    /** The Wi-Fi detail fragment. */
    final FragmentWifiDetail detail;

    /**
     * Instantiates a new dismiss information listener.
     *
     * @param f
     *            The Wi-Fi detail fragment
     */
    DismissInfoListener(FragmentWifiDetail f) {
        detail = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses for every button, since which is ignored.
        dialog.dismiss();
    }

}
