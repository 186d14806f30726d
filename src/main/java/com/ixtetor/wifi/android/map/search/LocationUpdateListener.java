/*
 * Handles the first location fix for a search activity. It closes the locating dialog and records
 * the fix on the activity and the application listener. It then either prompts for a hotspot
 * download, on the first map visit with no countries downloaded, or starts a nearby search.
 * Finally it unregisters itself and reports the point to the activity.
 */
package com.ixtetor.wifi.android.map.search;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.google.android.maps.GeoPoint;

class LocationUpdateListener implements LocationListener {
  final SearchActivityBase activity;

  LocationUpdateListener(SearchActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public void onLocationChanged(Location location) {
    if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
      activity.progressDialog.dismiss();
      activity.progressDialog = null;
    }
    activity.location = location;

    ((WifiApplication) activity.getApplication()).getAppListener().setLastLocation(activity.location);
    // GeoPoint takes integer microdegrees, so a latitude of 48.137154 degrees becomes 48137154.
    GeoPoint pt = new GeoPoint((int) (activity.location.getLatitude() * 1e6),
        (int) (activity.location.getLongitude() * 1e6));
    
    // The download prompt appears at most once, because the first-entry flag is cleared only in
    // that branch, and that branch skips the nearby search.
    Boolean first = activity.settings.isFirstEnterMap();
    if (WifiApplication.getAppWithLocale().getDownloadManager()
        .getCountryCodes().size() == 0 && first) {
      activity.showDownloadConfirm(StringResources.main_download_hotspot_database_alert);
      activity.settings.setFirstEnterMap(false);
    } else {
      activity.searchNearby(pt);
    }
    // The activity field holds this same instance, so one fix ends the registrations with both
    // providers.
    activity.locationManager.removeUpdates(activity.locationListener);
    activity.onLocationResult(pt);
  }

  @Override
  public void onProviderDisabled(String provider) {
  }

  @Override
  public void onProviderEnabled(String provider) {
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
  }
}
