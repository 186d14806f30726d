/*
 * Runs on the UI thread and replaces the locating dialog, if it is still showing, with a
 * non-cancelable indeterminate dialog that stays up while a nearby search runs; the dialog is kept
 * in the activity's nearbyDialog field.
 */
package com.ixtetor.wifi.android.map.search;

import android.app.ProgressDialog;

import com.ixtetor.wifi.android.StringResources;

class NearbySearchDialogShower implements Runnable {
  final SearchActivityBase activity;

  NearbySearchDialogShower(SearchActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
      activity.progressDialog.dismiss();
      activity.progressDialog = null;
    }
    activity.nearbyDialog = ProgressDialog.show(activity, null, activity
        .getString(StringResources.map_search_nearby), true, false, null);
  }
}
