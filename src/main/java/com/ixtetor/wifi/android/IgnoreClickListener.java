package com.ixtetor.wifi.android;

import android.content.DialogInterface;

/**
 * Listener for ignoring a dialog.
 */
class IgnoreClickListener implements DialogInterface.OnClickListener {

    /** The image scroll view fragment. */
    final FragmentImageScroll scroll;

    /**
     * Instantiates a new ignore click listener.
     *
     * @param s
     *            The image scroll view fragment
     */
    IgnoreClickListener(FragmentImageScroll s) {
        scroll = s;
    }

    /**
     * Empty. An AlertDialog button closes its dialog after this callback regardless.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }

}
