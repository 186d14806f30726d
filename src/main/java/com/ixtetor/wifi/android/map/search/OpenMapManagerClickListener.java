/*
 * On click, ends the owner's search, then starts the screen class that the application names as
 * its map manager.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.Intent;
import android.view.View;

import com.ixtetor.wifi.android.common.WifiApplication;

class OpenMapManagerClickListener implements View.OnClickListener
{
    final SearchActivityBase owner;

    OpenMapManagerClickListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        owner.onSearchComplete();
        // The class is named through the application context, but the owner activity starts it, so
        // no new-task flag is needed.
        Intent intent =
            new Intent(WifiApplication.getAppContext(), WifiApplication.getAppWithLocale()
                .getMapManagerClass());
        owner.startActivity(intent);
    }
}
