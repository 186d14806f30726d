/*
 * Handles taps on the news list by each item's command, compared ignoring case. "file" opens the
 * item's stored HTML as a file URL through openUrl. "url" and "system" go through openUrl and
 * openInBrowser respectively, but first show a confirm dialog when isNetworkRoaming2 is true.
 * "none" and unknown commands do nothing.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ixtetor.wifi.android.banner.NewsItem;

class NewsItemClickListener implements AdapterView.OnItemClickListener {

	final ACNNewsActivity activity;

	NewsItemClickListener(ACNNewsActivity acnNewsactivity) {
		super();
		activity = acnNewsactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.newsList, which is the same list LoadNewsTask handed to the
		// adapter.
		NewsItem newsItem = (NewsItem) activity.newsList.get(position);
		String type = newsItem.getCmd();
		if ("file".equalsIgnoreCase(type)) {
			String filePaht = "file://" + activity.loader.getNewsHtmlPath(newsItem.getNewsId());
			activity.openUrl(filePaht);
		} else if ("url".equalsIgnoreCase(type)) {
			final String url = newsItem.getLinkUrl();
			if (activity.isNetworkRoaming2()) {
				activity.createConfirmDialog(url, "buildin_browser").show();
			} else {
				activity.openUrl(url);
			}
		} else if ("system".equalsIgnoreCase(type)) {
			final String url = newsItem.getLinkUrl();
			if (activity.isNetworkRoaming2()) {
				activity.createConfirmDialog(url, "system_browser").show();
			} else {
				activity.openInBrowser(url);
			}
		} else if ("none".equalsIgnoreCase(type)) {
			// do nothing;
		}
	}
}
