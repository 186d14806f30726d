/*
 * Supplies the inline image for HTML text in the city picker's summary.
 */
package com.pelvelor.wifi.android.map.search;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.pelvelor.wifi.android.R;

class IndicatorImageGetter implements Html.ImageGetter {

    final ThreeCityIndexableActivity activity;

    IndicatorImageGetter(ThreeCityIndexableActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The source name is ignored, so every image tag shows the download indicator, drawn as a
        // square of the app's icon size.
        Drawable d = activity.getResources().getDrawable(R.drawable.ic_map_download_indicator);
        d.setBounds(0, 0, WifiApplication.getAppWithLocale().iconSize, WifiApplication
                .getAppWithLocale().iconSize);
        return d;
    }
}
