/*
 * Runs a nearby hotspot lookup around a fixed point off the UI thread, then passes the result list
 * to SearchCompleteTask on the activity's UI thread.
 */
package com.ixtetor.wifi.android.map.search;

import com.google.android.maps.GeoPoint;

import java.util.List;

class NearbySearchTask implements Runnable {
  final SearchActivityBase activity;

  private final GeoPoint point;

  NearbySearchTask(SearchActivityBase activity, GeoPoint point) {
    this.activity = activity;
    this.point = point;
  }

  @Override
  public void run() {
    List results = MapSearch.getInstance().findNearby(point);
    activity.runOnUiThread(new SearchCompleteTask(this, results));
  }
}
