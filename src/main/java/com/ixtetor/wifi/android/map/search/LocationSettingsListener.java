/*
 * Opens the system location source settings screen when the dialog button is clicked.
 */
package com.ixtetor.wifi.android.map.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * OnClickListener to open the location settings.
 */
class LocationSettingsListener implements DialogInterface.OnClickListener
{
    final SearchActivityBase owner;

    LocationSettingsListener(SearchActivityBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Started for a result, so when settings closes the owner gets onActivityResult with this
        // request code, which tells it apart from other requests.
        final int requestCode = 13432;
        owner.startActivityForResult(intent, requestCode);
    }
}
