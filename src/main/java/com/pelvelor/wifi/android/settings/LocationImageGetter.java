/*
 * Supplies the map-location icon for each image tag that Html.fromHtml meets in the detail
 * activity's summary text. It ignores the source attribute and sizes the icon to the application's
 * iconSize.
 */
package com.pelvelor.wifi.android.settings;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.pelvelor.wifi.android.R;

class LocationImageGetter implements Html.ImageGetter {

	final ThreeQuerySupportNetworksDetailActivity activity;

	LocationImageGetter(ThreeQuerySupportNetworksDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable d = activity.getResources().getDrawable(R.drawable.ic_map_location);
		// Html draws the image span at these bounds, so they must be set before returning. Width
		// and height both use iconSize, so the icon is square.
		d.setBounds(0, 0, WifiApplication.getAppWithLocale().iconSize, WifiApplication.getAppWithLocale().iconSize);
		return d;
	}
}
