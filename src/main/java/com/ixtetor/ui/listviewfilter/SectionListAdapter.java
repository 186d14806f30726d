/*
 * Builds a flat row list once, in the constructor, from an ItemListAdapter, so later changes to
 * that adapter's items do not show here. Each row is either a header letter or an index into the
 * item adapter; item rows are drawn by that adapter, headers here. For example, items "apple",
 * "Avocado", "banana", "3com" give rows A, 0, 1, B, 2, #, 3.
 */
package com.ixtetor.ui.listviewfilter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Puts a header row (listview_filter_section_view) before each run of items that start with the
 * same letter; items that do not start with A-Z go under "#".
 */
public class SectionListAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ItemListAdapter itemAdapter;
	/** Per row: a header's letter (String) or the item's position in itemAdapter (Integer). */
	private final List<Object> rows = new ArrayList<Object>();

	public SectionListAdapter(LayoutInflater inflater, ItemListAdapter itemAdapter) {
		this.inflater = inflater;
		this.itemAdapter = itemAdapter;
		// Starting from null makes the first item always open a header.
		String section = null;
		for (int i = 0; i < itemAdapter.getCount(); i++) {
			String letter = sectionOf(String.valueOf(itemAdapter.getItem(i)));
			// A header is added only when the letter differs from the previous item's, so unsorted
			// items can repeat a letter, as in "apple", "banana", "avocado" giving A, B, A.
			if (!letter.equals(section)) {
				rows.add(letter);
				section = letter;
			}
			rows.add(Integer.valueOf(i));
		}
	}

	static String sectionOf(String item) {
		// Empty text goes to "#"; uppercasing with Locale.ROOT maps "b" to "B" whatever the device
		// locale.
		String first = item.length() == 0 ? "#" : item.substring(0, 1).toUpperCase(Locale.ROOT);
		// Only ASCII A to Z get their own section; digits, punctuation and letters such as "É"
		// fall under "#".
		return first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
	}

	public boolean isSectionHeader(int position) {
		return rows.get(position) instanceof String;
	}

	/** The section letters, in list order. */
	public List<String> getSections() {
		List<String> sections = new ArrayList<String>();
		for (Object row : rows) {
			if (row instanceof String) {
				sections.add((String) row);
			}
		}
		return sections;
	}

	/** The header row of a section, or -1. */
	public int getPositionForSection(String section) {
		// indexOf compares with equals, so a repeated letter returns its first header.
		return rows.indexOf(section);
	}

	public int getCount() {
		return rows.size();
	}

	public Object getItem(int position) {
		Object row = rows.get(position);
		return row instanceof String ? row : itemAdapter.getItem((Integer) row);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep recycled header views apart from item rows; getView relies on this
		// when it hands convertView to itemAdapter.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? 0 : 1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers cannot be clicked or selected.
		return !isSectionHeader(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Object row = rows.get(position);
		if (row instanceof Integer) {
			return itemAdapter.getView((Integer) row, convertView, parent);
		}
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.listview_filter_section_view, parent, false);
		}
		((TextView) convertView.findViewById(ViewIds.listTextView)).setText((String) row);
		return convertView;
	}
}
