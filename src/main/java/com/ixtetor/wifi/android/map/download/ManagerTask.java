/*
 * Loads the manager activity's groups on a background thread. Once loading ends, it hides the
 * activity's progress bar and binds its adapter on the UI thread.
 */
package com.ixtetor.wifi.android.map.download;

import android.os.AsyncTask;
import android.view.View;

class ManagerTask extends AsyncTask {

    final ACNMapManagerActivity activity;

    ManagerTask(ACNMapManagerActivity activity) {
        this.activity = activity;
    }

    protected String loadGroupsInBackground(Object... args) {
        activity.loadGroups();
        // Always returns null, and finishLoading never reads the result.
        return null;
    }

    protected void finishLoading(String result) {
        activity.progressBar.setVisibility(View.GONE);
        activity.bindAdapter();

    }

    protected void handleProgress(Integer... value) {
        super.onProgressUpdate(value);

    }

    @Override
    protected Object doInBackground(Object... params) {
        // The raw AsyncTask overrides cast their arguments and forward them to the typed helpers.
        return loadGroupsInBackground((Object[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishLoading((String) result);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        handleProgress((Integer[]) values);
    }

}
