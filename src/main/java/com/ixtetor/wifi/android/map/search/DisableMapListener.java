/*
 * On a dialog click, opens the hotspot list through the owning search activity, then marks the
 * shared map state not ready.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.map.MapState;

class DisableMapListener implements DialogInterface.OnClickListener
{
    final SearchActivityBase owner;

    DisableMapListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.openHotspotList();
        MapState.getInstance().setReady(false);
    }
}
