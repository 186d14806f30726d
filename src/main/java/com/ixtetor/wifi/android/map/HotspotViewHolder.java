/*
 * Caches one list row's views, kept in the row's tag by HotspotAdapter.
 */
package com.ixtetor.wifi.android.map;

import android.widget.ImageView;
import android.widget.TextView;

class HotspotViewHolder {
	ImageView icon;
	TextView address;
	TextView ssid;
}
