package com.ixtetor.wifi.android;

import android.content.DialogInterface;

/**
 * Listener for dismissing warning dialog.
 */
class DismissWarningListener implements DialogInterface.OnClickListener {

    /** The Wi-Fi detail fragment. */
    final FragmentWifiDetail detail;

    /**
     * Instantiates a new dismiss warning listener.
     *
     * @param f
     *            The Wi-Fi detail fragment
     */
    DismissWarningListener(FragmentWifiDetail f) {
        detail = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses whichever button was pressed, since which is ignored.
        dialog.dismiss();
    }

}
