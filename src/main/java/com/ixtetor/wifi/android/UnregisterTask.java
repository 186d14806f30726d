/*
 * Background task that hands a token to TokenRegistrar off the UI thread. If that call returns
 * false, it unregisters through GCMRegistrar. When the task ends, onPostExecute runs on the UI
 * thread and clears the activity's registerTask field, so that field no longer refers to this
 * task.
 */
package com.ixtetor.wifi.android;

import android.content.Context;
import android.os.AsyncTask;

import com.ixtetor.wifi.android.push.TokenRegistrar;

class UnregisterTask extends AsyncTask<Void, Void, Void> {
    final ACNMainActivity activity;
    private final Context context;
    private final String token;

    UnregisterTask(ACNMainActivity activity, Context context, String token) {
        this.activity = activity;
        this.context = context;
        this.token = token;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Fall back to GCM when the token could not be registered
        if(!TokenRegistrar.register(this.context, this.token)) {
            com.google.android.gcm.GCMRegistrar.unregister(this.context);
        }

        // A Void result type can only be returned as null.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        this.activity.registerTask = null;
    }
}
