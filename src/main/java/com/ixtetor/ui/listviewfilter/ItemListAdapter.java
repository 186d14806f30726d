/*
 * Turns a list of items into filter rows, showing each item's String.valueOf text and marking the
 * icon only when that text equals selectedItem exactly. The list is kept by reference, not copied,
 * and is read again on every getCount, getItem and getView call. Row views are recycled through
 * convertView, and a row's position doubles as its id.
 */
package com.ixtetor.ui.listviewfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.ViewIds;

import java.util.List;

/**
 * Rows of item names (listview_filter_row); the selected item is marked.
 */
public class ItemListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List items;
	private final String selectedItem;

	public ItemListAdapter(Context context, List items, String selectedItem) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.selectedItem = selectedItem;
	}

	public int getCount() {
		// The items list must not be null; with an empty list the adapter simply has no rows.
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public Object itemAt(int position) {
		return getItem(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with attachToRoot false gives the row the parent's layout params while
			// leaving the ListView to add the row itself.
			convertView = inflater.inflate(LayoutIds.listview_filter_row, parent, false);
		}
		String item = String.valueOf(getItem(position));
		((TextView) convertView.findViewById(ViewIds.row_title)).setText(item);
		ImageView icon = (ImageView) convertView.findViewById(ViewIds.icon);
		// The background is set on every bind, because a recycled convertView may still carry the
		// mark from another row.
		icon.setBackgroundResource(item.equals(selectedItem) ? DrawableIds.ic_map_index_selected
				: android.R.color.transparent);
		return convertView;
	}
}
