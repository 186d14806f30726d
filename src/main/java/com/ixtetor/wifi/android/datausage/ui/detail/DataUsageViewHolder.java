/*
 * Caches a row's date, mobile, Wi-Fi and map views so DataUsageAdapter looks them up once per
 * inflated row.
 */
package com.ixtetor.wifi.android.datausage.ui.detail;

import android.widget.LinearLayout;
import android.widget.TextView;

class DataUsageViewHolder
{
	TextView dateView;
	TextView mobileView;
	TextView wifiView;
	LinearLayout mapView;
}
