/*
 * On a dialog click, starts the screen class that the application names as its map manager,
 * leaving the owner open beneath it.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixtetor.wifi.android.common.WifiApplication;

class StartMainClickListener implements DialogInterface.OnClickListener
{
    final SearchActivityBase owner;

    StartMainClickListener(SearchActivityBase activity)
    {
        owner = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The class is named with the application context, but the owner activity starts it, so no
        // new-task flag is needed.
        Intent intent =
            new Intent(WifiApplication.getAppContext(), WifiApplication.getAppWithLocale()
                .getMapManagerClass());
        owner.startActivity(intent);
    }
}
