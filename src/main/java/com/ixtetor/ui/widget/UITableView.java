package com.ixtetor.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.ui.model.BasicItem;
import com.ixtetor.ui.model.TableItem;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * A grouped table: one rounded group of rows (list_item_single, or top, middle... bottom). addItem
 * only stores the item, so it may be called off the UI thread; commit or reloadData builds the
 * rows. Each row view is tagged with its Integer position, which the click listener reads.
 */
public class UITableView extends LinearLayout {
	private final List<BasicItem> items = new ArrayList<BasicItem>();
	private TableClickListener clickListener;
	private final View.OnClickListener rowClickListener = new View.OnClickListener() {
		public void onClick(View row) {
			if (clickListener != null) {
				clickListener.onClick(row);
			}
		}
	};

	public UITableView(Context context) {
		this(context, null);
	}

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		if (getPaddingTop() == 0 && getPaddingLeft() == 0) {
			// Sets the group off from its neighbours.
			int margin = (int) (10 * getResources().getDisplayMetrics().density);
			setPadding(margin, margin, margin, 0);
		}
	}

	public void setClickListener(TableClickListener listener) {
		clickListener = listener;
	}

	public void addItem(BasicItem item) {
		synchronized (items) {
			items.add(item);
		}
	}

	public void commit() {
		reloadData();
	}

	public void reloadData() {
		removeAllViews();
		List<BasicItem> rows;
		synchronized (items) {
			rows = new ArrayList<BasicItem>(items);
		}
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < rows.size(); i++) {
			int layout = rows.size() == 1 ? LayoutIds.list_item_single
					: i == 0 ? LayoutIds.list_item_top
					: i == rows.size() - 1 ? LayoutIds.list_item_bottom : LayoutIds.list_item_middle;
			View row = inflater.inflate(layout, this, false);
			bindRow(row, rows.get(i));
			row.setTag(Integer.valueOf(i));
			addView(row);
		}
	}

	private void bindRow(View row, BasicItem item) {
		((TextView) row.findViewById(ViewIds.title)).setText(item.getTitle());
		TextView subtitle = (TextView) row.findViewById(ViewIds.subtitle);
		subtitle.setText(item.getSubtitle());
		subtitle.setVisibility(TextUtils.isEmpty(item.getSubtitle()) ? View.GONE : View.VISIBLE);
		ImageView image = (ImageView) row.findViewById(ViewIds.image);
		ImageView chevron = (ImageView) row.findViewById(ViewIds.chevron);
		image.setVisibility(View.GONE);
		if (item instanceof TableItem) {
			TableItem tableItem = (TableItem) item;
			if (tableItem.getIcon() != 0) {
				image.setImageResource(tableItem.getIcon());
				image.setVisibility(View.VISIBLE);
			}
			if (tableItem.getCheckbox() != 0) {
				// A check box takes the chevron's place; listeners swap its background.
				chevron.setImageDrawable(null);
				chevron.setBackgroundResource(tableItem.getCheckbox());
			}
			if (tableItem.getBackgroundResource() != 0) {
				row.setBackgroundResource(tableItem.getBackgroundResource());
			}
		}
		if (item.isClickable()) {
			row.setOnClickListener(rowClickListener);
		} else {
			row.setClickable(false);
			chevron.setVisibility(View.GONE);
		}
	}
}
