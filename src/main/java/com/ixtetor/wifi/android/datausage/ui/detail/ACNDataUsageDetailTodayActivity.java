/*
 * Lists hourly traffic records. onCreate hides the map column, sets the time header, fetches
 * hourly records and turns each into a UsageInfo row for DataUsageAdapter. These rows never store
 * a date, so the adapter hides their map cells.
 */
package com.ixtetor.wifi.android.datausage.ui.detail;

import android.os.Bundle;
import android.view.View;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.datausage.store.DataUsageManager;
import com.ixtetor.wifi.android.datausage.store.TrafficRecord;
import com.ixtetor.wifi.android.datausage.store.UsageInfo;
import com.ixtetor.wifi.android.locale.AppHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ACNDataUsageDetailTodayActivity extends ACNDataUsageDetailBaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapHeader.setVisibility(View.GONE);
        timeHeader.setText(StringResources.data_usage_time);
        
        rows = new ArrayList();
        records = DataUsageManager.getInstance().getHourlyUsage();
        loadHourlyRows();

        adapter = new DataUsageAdapter(this, android.R.id.list, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
	}
	
	private void loadHourlyRows()
	{
        UsageInfo row;
        for (TrafficRecord record : (List<TrafficRecord>) records)
        {
			Date date = record.getDate();
			// Unlike the month and history screens, the label is reset for each record, so a null
			// date always shows "0:00" rather than the previous hour.
			String hourStr = "0:00";
			if (date != null)
		        hourStr = String.valueOf(date.getHours()) + ":00";
			// Received plus sent gives each network's total. The string is then formatted with
			// "#.00" into the mobile and Wi-Fi columns.
			String mobile = String.valueOf(record.getMobileReceived() + record.getMobileSent());
			String wifi = String.valueOf(record.getWifiReceived() + record.getWifiSent());
			row = new UsageInfo();
			
			row.setPackageName(hourStr);
			row.setLabel(AppHelper.formatSize(mobile, "#.00"));
			row.setUid(AppHelper.formatSize(wifi, "#.00"));
            rows.add(row);
        }
	}
}
