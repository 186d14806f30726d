package com.ixtetor.wifi.android;

import android.content.DialogInterface;

/**
 * Listener for selecting launching system browser.
 */
class SystemBrowserDialogListener implements DialogInterface.OnClickListener {

    /** The image scroll view fragment. */
    final FragmentImageScroll scroll;

    /** The URL string. */
    private final String url;

    /**
     * Instantiates a new system browser dialog listener.
     *
     * @param s
     *            The image scroll view fragment
     * @param u
     *            The URL string
     */
    SystemBrowserDialogListener(FragmentImageScroll s, String u) {
        scroll = s;
        url = u;
    }

    /**
     * Opens the stored URL in the system browser for any button, since which is ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        scroll.openUrlInBrowser(url);
    }

}
