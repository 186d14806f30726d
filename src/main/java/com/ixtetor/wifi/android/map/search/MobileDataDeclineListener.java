/*
 * On a dialog click, opens the hotspot list through the owner, marks the shared map state not
 * ready and calls the application's enableOption.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.MapState;

class MobileDataDeclineListener implements DialogInterface.OnClickListener
{
    final SearchActivityBase owner;

    MobileDataDeclineListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.openHotspotList();
        MapState.getInstance().setReady(false);
        // Runs after the state change, so by the time the option is enabled the map is already
        // marked not ready.
        WifiApplication.getAppWithLocale().enableOption();
    }
}
