package com.ixtetor.ui.listviewfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list that shows a SectionListAdapter: letter headers with their items.
 */
public class SectionListView extends ListView {
	public SectionListView(Context context) {
		super(context);
	}

	public SectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
