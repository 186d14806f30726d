/*
 * Routes taps on the month list to a map. It records the tapped row as selectedInfo, then opens
 * the clustered map for today on the first row and the dated map on any other row.
 */
package com.ixtetor.wifi.android.datausage.ui.detail;

import android.view.View;
import android.widget.AdapterView;

import com.ixtetor.wifi.android.datausage.store.UsageInfo;

class MonthItemClickListener implements AdapterView.OnItemClickListener
{
	final ACNDataUsageDetailMonthActivity activity;
	
	MonthItemClickListener(ACNDataUsageDetailMonthActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Guards the get below against positions beyond the rows list.
		if (position >= activity.rows.size())
			return;
		activity.selectedInfo = (UsageInfo) activity.rows.get(position);
		// Position 0 takes the today path whatever that row's date is.
		if (position == 0)
		{
			activity.openTodayMap();
		}
		else
		{
			activity.openMapFor(activity.selectedInfo);
		}
	}

}
