package com.ixtetor.wifi.android;

import android.os.AsyncTask;

/**
 * Asynchronous task that passes a value to the main activity's connection
 * state.
 */
class ActivityUpdateTask extends AsyncTask<String, Void, Void> {

    /** The main activity. */
    final ACNMainActivity activity;

    /**
     * Instantiates a new activity update task.
     *
     * @param a
     *            The main activity
     */
    ActivityUpdateTask(ACNMainActivity a) {
        activity = a;
    }

    /**
     * Runs on a background thread. Only params[0] is used, so execute needs at least one argument.
     * A null connectionState skips the update.
     */
    @Override
    protected Void doInBackground(String... params) {
        // pass the first parameter to the connection state
        if (activity.connectionState != null)
            activity.connectionState.switchToSsid(params[0]);
        return null;
    }

}
