/*
 * On click, ends the owner's search, then opens the home screen through the owner.
 */
package com.ixtetor.wifi.android.map.search;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final SearchActivityBase owner;

    RefreshClickListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.onSearchComplete();
        owner.openHome();
    }
}
