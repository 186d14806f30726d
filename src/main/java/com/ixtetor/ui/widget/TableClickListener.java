package com.ixtetor.ui.widget;

import android.view.View;

/**
 * Receives a tap on a UITableView row. The row view's tag is its Integer position in the table.
 */
public interface TableClickListener {
	void onClick(View row);
}
