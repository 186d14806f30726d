/*
 * Renders each news item as a row whose title and subtitle use the current LocaleManager locale.
 * items comes from the constructor or from setItems, which LoadNewsTask calls before
 * notifyDataSetChanged. A new row is inflated and its two text views are cached in a
 * NewsViewHolder stored as the row's tag. A recycled row has its holder read back from that tag.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.banner.NewsItem;
import com.ixtetor.wifi.android.locale.LocaleManager;

import java.util.ArrayList;
import java.util.Locale;

class NewsListAdapter extends BaseAdapter {

	final ACNNewsActivity activity;
	private ArrayList items;
	private LayoutInflater inflater = null;

	public NewsListAdapter(ACNNewsActivity acnNewsActivity, ArrayList itemList) {
		super();
		activity = acnNewsActivity;
		items = itemList;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if (items != null)
			obj = items.get(position);
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When convertView is being reused, this holder is replaced by the one already stored in
		// the tag.
		NewsViewHolder holder = new NewsViewHolder(this);
		if (convertView == null) {
			inflater = LayoutInflater.from(activity.context);
			convertView = inflater.inflate(LayoutIds.news_item, null);
			holder.titleView = (TextView) convertView.findViewById(ViewIds.news_title);
			holder.subtitleView = (TextView) convertView.findViewById(ViewIds.news_sub_title);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}

		Locale locale = LocaleManager.getLocale();
		NewsItem item = (NewsItem) items.get(position);
		holder.titleView.setText(item.getLocalizedTitle(locale));
		holder.subtitleView.setText(item.getLocalizedSubTitle(locale));
		return convertView;
	}

}
