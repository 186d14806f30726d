package com.ixtetor.wifi.android;

import android.content.DialogInterface;

/**
 * Listener for choosing to open the browser.
 */
class BrowserChoiceListener implements DialogInterface.OnClickListener {

    /** The image scroll view fragment. */
    final FragmentImageScroll scroll;

    /** The URL type. */
    private final String type;

    /** The URL string. */
    private final String url;

    /**
     * Instantiates a new browser choice listener.
     *
     * @param s
     *            The image scroll view fragment
     * @param t
     *            The URL type
     * @param u
     *            The URL string
     */
    BrowserChoiceListener(FragmentImageScroll s, String t, String u) {
        scroll = s;
        type = t;
        url = u;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // type must equal buildin_browser or system_browser exactly, with case mattering. Any
        // other value does nothing, and a null type throws NullPointerException.
        if (type.equals("buildin_browser")) {
            scroll.openUrl(url);
        } else if (type.equals("system_browser")) {
            scroll.openUrlInBrowser(url);
        }
    }

}
