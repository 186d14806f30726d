/*
 * Handles the country screen's navigation bar: result 0 closes the screen; any other result opens
 * the map manager screen, then closes this one.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.Context;
import android.content.Intent;

import com.ixtetor.wifi.android.map.download.ACNMapManagerActivity;

class CountryNavigationListener implements com.ixtetor.ui.widget.DialogResultListener
{
    final ACNCountryIndexableActivity owner;

    CountryNavigationListener(ACNCountryIndexableActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResult(int result)
    {
        // 0 is the left (back) button
        if (result == 0)
        {
            owner.finish();
        }
        else
        {
            final Context context = owner;
            Intent intent = new Intent(context, ACNMapManagerActivity.class);
            owner.startActivity(intent);
            // Finishing after the start keeps this screen off the back stack, so going back from
            // the map manager skips it.
            owner.finish();
        }
    }

}
