/*
 * Delivers a finished keyword search on the UI thread. It dismisses the searching dialog, then
 * shows the count toast and the results. It calls onSearchComplete only when the count is above
 * zero.
 */
package com.ixtetor.wifi.android.map.search;

import java.util.List;

class SearchResultPoster implements Runnable {
  final SearchTask owner;

  private final int count;

  private final List results;

  SearchResultPoster(SearchTask owner, int count, List results) {
    this.owner = owner;
    this.count = count;
    this.results = results;
  }

  @Override
  public void run() {
    if ((owner.activity.searchDialog != null) && owner.activity.searchDialog.isShowing()) {
      owner.activity.searchDialog.dismiss();
      owner.activity.searchDialog = null;
    }
    owner.activity.showSearchResults(count, results);
    if (count > 0) {
      owner.activity.onSearchComplete();
    }
  }
}
