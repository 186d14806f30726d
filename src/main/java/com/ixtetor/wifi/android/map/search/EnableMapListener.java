/*
 * On a dialog click, opens the map through the owner, turns the application option value on and
 * marks the shared map state ready.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.MapState;

class EnableMapListener implements DialogInterface.OnClickListener
{
    final SearchActivityBase owner;

    EnableMapListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.openMapActivity();
        // These same three steps run in Use3gConfirmListener when no double confirmation is
        // configured.
        WifiApplication.getAppWithLocale().setOptionValue(true);
        MapState.getInstance().setReady(true);
    }
}
