package com.ixtetor.wifi.android;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.ixtetor.wifi.config.ApManager;
import com.ixtetor.wifi.config.DatabaseHelper;
import com.ixtetor.wifi.config.ConfigDatabase;
import com.ixtetor.wifi.android.map.AssetDataCopier;

/**
 * Asynchronous task to copy asset data if needed and close databases.
 */
class CloseDatabasesTask extends AsyncTask<Object, Void, String> {

    /** The splash activity. */
    final SplashActivity splash;

    /**
     * Instantiates a new close databases task.
     *
     * @param s
     *            The splash activity
     */
    CloseDatabasesTask(SplashActivity s) {
        splash = s;
    }

    @Override
    protected String doInBackground(Object... params) {
        // Asset copying runs before any database is closed, and both run off the UI thread.
        AssetDataCopier.getInstance().copyAssetsIfNeeded();
        // close the databases
        SQLiteDatabase db = DatabaseHelper.getInstance().getDatabase();
        // Each manager may return null. A null one is skipped and the remaining databases are
        // still closed.
        if (db != null)
            db.close();
        db = ConfigDatabase.getInstance().getReadableDatabase();
        if (db != null)
            db.close();
        db = ApManager.getInstance().openDatabase();
        if (db != null)
            db.close();
        return null;
    }

    /**
     * Runs on the UI thread after doInBackground. The result is always null and is not used.
     */
    @Override
    protected void onPostExecute(String result) {
        splash.launchNextScreen();
    }
}
