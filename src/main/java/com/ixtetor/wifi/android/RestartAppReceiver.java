/*
 * On any broadcast it receives, this finishes the main activity, resets the map search singleton,
 * and starts the application's main activity class again with FLAG_ACTIVITY_CLEAR_TOP. It does not
 * check the intent's action.
 */
package com.ixtetor.wifi.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.search.MapSearch;
import com.ixtetor.wifi.util.Logger;

/**
 * Broadcast receiver to restart the app.
 *
 */
class RestartAppReceiver extends BroadcastReceiver {

    /** The main activity. */
    final ACNMainActivity activity;

    /**
     * Instantiates a new restart app receiver.
     *
     * @param a
     *            The main activity
     */
    RestartAppReceiver(ACNMainActivity a) {
        activity = a;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(ACNMainActivity.TAG, "Received restart app broadcast --- restart app now");
        // finish only schedules teardown, so the activity is still usable as the context for
        // startActivity below.
        activity.finish();
        MapSearch.getInstance().reset();
        Intent restartIntent = new Intent();
        restartIntent.setClass(activity, WifiApplication.getAppWithLocale().getMainActivityClass());
        // With CLEAR_TOP, activities above an existing instance of the target in the task are
        // removed.
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(restartIntent);
    }

}
