/*
 * Supplies images for the country screen's HTML description: for any source it loads the download
 * indicator and sizes it to a square of the application's icon size.
 */
package com.ixtetor.wifi.android.map.search;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.common.WifiApplication;

class CountryImageGetter implements Html.ImageGetter
{
    final ACNCountryIndexableActivity owner;

    CountryImageGetter(ACNCountryIndexableActivity owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public Drawable getDrawable(String source)
    {
        Drawable drawable =
            owner.getResources().getDrawable(DrawableIds.ic_map_download_indicator);
        // Html draws the image inside the drawable's bounds, so without setBounds it would take no
        // space.
        drawable.setBounds(0, 0, WifiApplication.getAppWithLocale().iconSize,
            WifiApplication.getAppWithLocale().iconSize);
        return drawable;
    }
}
