package com.ixtetor.wifi.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtetor.wifi.util.Logger;

/**
 * Broadcast receiver to update the banner in banner flipper.
 */
class BannerUpdateReceiver extends BroadcastReceiver {

    /** The image scroll view fragment. */
    final FragmentImageScroll scroll;

    /**
     * Instantiates a new banner update receiver.
     *
     * @param s
     *            The image scroll view fragment
     */
    BannerUpdateReceiver(FragmentImageScroll s) {
        scroll = s;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is matched ignoring case, and a null action throws here. Each match starts a
        // fresh LoadBannersTask.
        if (intent.getAction().equalsIgnoreCase("action_update_banner")) {
            Logger.log("BANNER_UPDATE", "New banners found. Start to update banner.");
            // refresh banner
            new LoadBannersTask(scroll).execute();
        }
    }

}
