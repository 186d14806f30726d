package com.ixtetor.wifi.android.map.search;

class StopLocationUpdatesRunnable implements Runnable
{
    final SearchActivityBase owner;

    StopLocationUpdatesRunnable(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        // Location updates are always removed, even when no dialog is showing.
        owner.locationManager.removeUpdates(owner.locationListener);
        if (owner.progressDialog != null
            && owner.progressDialog.isShowing())
        {
            owner.progressDialog.dismiss();
            // Clearing the field makes a later run skip the dismissal. The GPS dialog shows
            // only when a showing dialog was closed here.
            owner.progressDialog = null;
            owner.showGpsDialog();
        }
    }
}
