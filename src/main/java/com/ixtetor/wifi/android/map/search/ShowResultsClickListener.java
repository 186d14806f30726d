package com.ixtetor.wifi.android.map.search;

import android.view.View;

class ShowResultsClickListener implements View.OnClickListener
{
    final SearchActivityBase owner;

    ShowResultsClickListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        // Ends the search, then opens the map after the network check.
        owner.onSearchComplete();
        owner.checkNetworkAndStart();
    }
}
