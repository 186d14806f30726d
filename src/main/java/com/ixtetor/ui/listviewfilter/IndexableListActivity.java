package com.ixtetor.ui.listviewfilter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.ui.util.StringMatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen with a sectioned list, a letter index beside it and a filter box. The subclass finds
 * the views, attaches searchWatcher and indexTouchListener, fills items, itemAdapter and
 * sectionAdapter and calls setupIndex(). Typing in the box swaps the sectioned list for
 * searchListView with the matching items; a tap there goes to onSearchItemClick.
 */
public class IndexableListActivity extends Activity {
	protected ItemListAdapter searchAdapter;
	protected String selectedItem;
	protected EditText searchQuery;
	protected SectionListView sectionListView;
	protected LinearLayout indexLayout;
	protected ListView searchListView;
	protected List items;
	protected ItemListAdapter itemAdapter;
	/** Public: the city picker's separate click listener reads it. */
	public SectionListAdapter sectionAdapter;

	protected TextWatcher searchWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {
			filter(s.toString().trim());
		}
	};

	protected View.OnTouchListener indexTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			int count = indexLayout.getChildCount();
			if (count == 0 || sectionAdapter == null) {
				return false;
			}
			int i = (int) (event.getY() * count / Math.max(v.getHeight(), 1));
			String section = String.valueOf(((TextView) indexLayout.getChildAt(Math.max(0, Math.min(count - 1, i)))).getText());
			sectionListView.setSelection(sectionAdapter.getPositionForSection(section));
			return true;
		}
	};

	/** Fills indexLayout with one letter per section of sectionAdapter. */
	protected void setupIndex() {
		indexLayout.removeAllViews();
		for (String section : sectionAdapter.getSections()) {
			TextView letter = new TextView(this);
			letter.setText(section);
			letter.setGravity(Gravity.CENTER);
			indexLayout.addView(letter, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	private void filter(String query) {
		boolean searching = query.length() > 0;
		if (searching) {
			List<Object> found = new ArrayList<Object>();
			if (items != null) {
				for (Object item : items) {
					if (StringMatcher.match(String.valueOf(item), query)) {
						found.add(item);
					}
				}
			}
			searchAdapter = new ItemListAdapter(this, found, selectedItem);
			searchListView.setAdapter(searchAdapter);
			searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					onSearchItemClick(position);
				}
			});
		}
		searchListView.setVisibility(searching ? View.VISIBLE : View.GONE);
		sectionListView.setVisibility(searching ? View.GONE : View.VISIBLE);
		indexLayout.setVisibility(searching ? View.GONE : View.VISIBLE);
	}

	/** A tap on row i of the filtered list (searchAdapter). */
	public void onSearchItemClick(int i) {
	}
}
