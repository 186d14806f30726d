/*
 * Logs a timed "Click Search" event, starts a search through the owner unless a route is on
 * display, then stops the timed event.
 */
package com.ixtetor.wifi.android.map.search;

import android.view.View;

import com.ixtetor.wifi.android.common.WifiApplication;

/**
 * Handler to do the search.
 */
class SearchClickListener implements View.OnClickListener
{
    final SearchActivityBase owner;

    SearchClickListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        WifiApplication.getAppWithLocale()
            .getAnalytics().logEventWithFlag("Click Search", true);

        // With a route displayed only the analytics run; otherwise onSearchStart,
        // restoreSearchState and loadHotspots run in that order.
        if (!owner.routeDisplayed)
        {
            owner.onSearchStart();
            owner.restoreSearchState();
            owner.loadHotspots();
        }

        // Stopped in both cases, after any search work has been started.
        WifiApplication.getAppWithLocale()
            .getAnalytics().stopTimedEvent("Click Search");
    }
}
