/*
 * Handles the accept button of the mobile-data prompt: if the "MapDoubleConfirm" config value is
 * "true", a second confirmation dialog is shown; otherwise the map opens at once.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.map.MapState;
import com.ixtetor.wifi.config.ConfigDatabase;

class Use3gConfirmListener implements DialogInterface.OnClickListener
{
    final SearchActivityBase owner;

    Use3gConfirmListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        String dbl = ConfigDatabase.getInstance().getValue("MapDoubleConfirm");

        // Any letter case of "true" counts; every other value skips the second dialog. The config
        // value must not be null, as the call is made on it.
        if (dbl.equalsIgnoreCase("true"))
        {
            owner.createMessageDialog(StringResources.map_use_3g_confirm).show();
        }
        else
        {
            // The same three steps as EnableMapListener: open the map, turn the option value on,
            // mark the map state ready.
            owner.openMapActivity();
            WifiApplication.getAppWithLocale().setOptionValue(true);
            MapState.getInstance().setReady(true);
        }
    }
}
