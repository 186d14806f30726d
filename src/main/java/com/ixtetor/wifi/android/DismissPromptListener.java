package com.ixtetor.wifi.android;

import android.content.DialogInterface;

/**
 * Listener for dismissing prompt dialog.
 */
class DismissPromptListener implements DialogInterface.OnClickListener {

    /** The Wi-Fi detail fragment. */
    final FragmentWifiDetail detail;

    /**
     * Instantiates a new dismiss prompt listener.
     *
     * @param f
     *            The Wi-Fi detail fragment
     */
    DismissPromptListener(FragmentWifiDetail f) {
        detail = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses regardless of which button fired.
        dialog.dismiss();
    }
}
