/*
 * Opens the system location source settings screen from a dialog button, under its own request
 * code.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsRequestListener implements DialogInterface.OnClickListener
{
    final SearchActivityBase owner;

    LocationSettingsRequestListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // This code differs from LocationSettingsListener's, so the owner's onActivityResult can
        // tell which dialog sent the user to settings.
        final int requestCode = 97323;
        owner.startActivityForResult(intent, requestCode);
    }
}
