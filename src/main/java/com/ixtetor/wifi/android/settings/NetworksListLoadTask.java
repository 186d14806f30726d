/*
 * Loads the supported-networks list off the UI thread. doInBackground calls the activity's
 * loadCountries. Then onPostExecute, which runs on the UI thread, hides the progress bar and
 * reloads the table view so the loaded data appears. Progress updates go straight to AsyncTask's
 * default handling.
 */
package com.ixtetor.wifi.android.settings;

import android.os.AsyncTask;
import android.view.View;

class NetworksListLoadTask extends AsyncTask<Object, Integer, String>{
    final ACNQuerySupportNetworksListActivity activity;

    NetworksListLoadTask(ACNQuerySupportNetworksListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Object... params) {
        return loadNetworks(params);
    }

    protected String loadNetworks(Object... params) {
        activity.loadCountries();
        // The result is always null, and updateAfterLoad ignores its argument.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        updateAfterLoad(result);
    }

    protected void updateAfterLoad(String msg) {
        activity.progressBar.setVisibility(View.GONE);
        activity.tableView.reloadData();
    }

    protected void onProgressUpdate(Integer... progress) {
        reportProgress(progress);
    }

    protected void reportProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }
}
