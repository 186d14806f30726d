/*
 * On a dialog click, starts the screen class the application names as its map manager; the owner
 * stays open beneath it.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixtetor.wifi.android.common.WifiApplication;

class StartSettingsClickListener implements DialogInterface.OnClickListener
{
    final SearchActivityBase owner;

    StartSettingsClickListener(SearchActivityBase activity)
    {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Named through the application context but started by the owner activity, so no new-task
        // flag is needed.
        Intent intent =
            new Intent(WifiApplication.getAppContext(), WifiApplication.getAppWithLocale()
                .getMapManagerClass());
        owner.startActivity(intent);
    }
}
