/*
 * Shows one row per month of traffic. onCreate hides the map column and labels the time header as
 * month. It fetches monthly records for the bill date preference, turns each record into a
 * UsageInfo row, and binds the rows through DataUsageAdapter.
 */
package com.ixtetor.wifi.android.datausage.ui.detail;

import android.os.Bundle;
import android.view.View;

import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.datausage.store.DataUsageManager;
import com.ixtetor.wifi.android.datausage.store.TrafficRecord;
import com.ixtetor.wifi.android.datausage.store.UsageInfo;
import com.ixtetor.wifi.android.locale.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ACNDataUsageDetailHistoryActivity extends ACNDataUsageDetailBaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapHeader.setVisibility(View.GONE);
        timeHeader.setText(StringResources.data_usage_month);

        rows = new ArrayList();
        int monthlyBillDate = settings.getDatausageMonthlyBillDate();
        records = DataUsageManager.getInstance().getMonthlyUsage(monthlyBillDate);
        loadHistoryRows();

        adapter = new DataUsageAdapter(this, android.R.id.list, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
	}

	private void loadHistoryRows()
	{
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
        // Declared outside the loop, so a record with a null date keeps the previous record's
        // month label. The placeholder appears only before the first dated record.
        String monthStr = "0000-00";
        UsageInfo row;
        for (TrafficRecord record : (List<TrafficRecord>) records)
        {
			Date date = record.getDate();
			if (date != null)
		        monthStr = f.format(date);
			// Received plus sent gives the total for each network. For example, 1024 received and
			// 512 sent gives the string "1536", which formatSize then renders with the "#.00"
			// pattern.
			String mobile = String.valueOf(record.getMobileReceived() + record.getMobileSent());
			String wifi = String.valueOf(record.getWifiReceived() + record.getWifiSent());
			row = new UsageInfo();
			
			// UsageInfo fields are reused for display: package name holds the period, label the
			// mobile total, and uid the Wi-Fi total, matching what DataUsageAdapter.bindRow reads.
			// lastUsed stays null, so the map cell is hidden.
			row.setPackageName(monthStr);
			row.setLabel(AppHelper.formatSize(mobile, "#.00"));
			row.setUid(AppHelper.formatSize(wifi, "#.00"));
            rows.add(row);
        }
	}
}
