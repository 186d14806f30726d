/*
 * Runs a keyword, country, city and type search on a worker thread. The count and the result list
 * come from two separate MapSearch queries. When the first result has a location, that location
 * becomes the last center. The results are posted to the UI thread through SearchResultPoster.
 */
package com.ixtetor.wifi.android.map.search;

import java.util.List;

import com.ixtetor.wifi.android.map.model.Hotspot;
import com.ixtetor.wifi.android.map.model.MapType;

class SearchTask implements Runnable {
  final SearchActivityBase activity;

  private final String keyword;

  private final String country;

  private final String city;

  private final MapType locationType;

  SearchTask(SearchActivityBase activity, String keyword, String country,
      String city, MapType locationType) {
    this.activity = activity;
    this.keyword = keyword;
    this.country = country;
    this.city = city;
    this.locationType = locationType;
  }

  @Override
  public void run() {
    int count = MapSearch.getInstance().countResults(keyword, country, city,
        locationType);
    List results = MapSearch.getInstance().queryResults(keyword, country, city,
        locationType);

    if ((results != null) && (results.size() > 0)) {
      Hotspot mapitem = (Hotspot) results.get(0);
      if (mapitem.getLocation() != null) {
        MapSearch.getInstance().setLastCenter(mapitem.getLocation());
      }
    }
    activity.runOnUiThread(new SearchResultPoster(this, count, results));
    // Setting the flag to false lets startSearch accept a new search. This happens on the worker
    // thread right after posting, before the results are shown.
    activity.searching = false;
  }
}
