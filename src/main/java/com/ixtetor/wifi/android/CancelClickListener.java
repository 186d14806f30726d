package com.ixtetor.wifi.android;

import android.content.DialogInterface;

/**
 * Listener for cancelling dialog.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    /** The image scroll view fragment. */
    final FragmentImageScroll scroll;

    /**
     * Instantiates a new cancel click listener.
     *
     * @param s
     *            The image scroll view fragment
     */
    CancelClickListener(FragmentImageScroll s) {
        scroll = s;
    }

    /**
     * Empty. An AlertDialog button dismisses its dialog after this callback anyway.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }

}
