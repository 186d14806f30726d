/*
 * Caches a news row's title and subtitle views so recycled rows reuse them without looking them up
 * again.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.widget.TextView;

class NewsViewHolder {

	final NewsListAdapter adapter;
	TextView titleView;
	TextView subtitleView;

	NewsViewHolder(NewsListAdapter newsListAdapter) {
		super();
		adapter = newsListAdapter;
	}
}
