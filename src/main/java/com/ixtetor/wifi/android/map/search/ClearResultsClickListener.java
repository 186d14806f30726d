package com.ixtetor.wifi.android.map.search;

import android.view.View;

class ClearResultsClickListener implements View.OnClickListener
{
    final SearchActivityBase owner;

    ClearResultsClickListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // The search is ended first, then the hotspot list opens.
        owner.onSearchComplete();

        owner.openHotspotList();
    }
}
