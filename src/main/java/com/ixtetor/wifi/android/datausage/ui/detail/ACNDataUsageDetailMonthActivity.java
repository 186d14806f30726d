/*
 * Lists daily traffic records and lets a tapped row open a map of the traffic. onCreate fetches
 * daily records for the bill date preference and builds rows that keep each record's Date in
 * lastUsed. It then installs MonthItemClickListener, which sets selectedInfo and calls
 * openTodayMap for the first row or openMapFor for any other. Both methods start
 * ACNDataUsageMapActivity only when DataUsageManager returns locations. Otherwise they show an
 * alert with an OK button.
 */
package com.ixtetor.wifi.android.datausage.ui.detail;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.datausage.store.DataUsageManager;
import com.ixtetor.wifi.android.datausage.store.TrafficRecord;
import com.ixtetor.wifi.android.datausage.store.UsageInfo;
import com.ixtetor.wifi.android.datausage.ui.map.ACNDataUsageMapActivity;
import com.ixtetor.wifi.android.locale.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ACNDataUsageDetailMonthActivity extends ACNDataUsageDetailBaseActivity
{
	/**
	 * Row last tapped. MonthItemClickListener sets it before a map is opened.
	 */
	UsageInfo selectedInfo;
	
	/**
	 * Created during field initialization, so it already exists when onCreate attaches it.
	 */
	AdapterView.OnItemClickListener itemClickListener = new MonthItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other tabs, the map column header stays visible, because these rows can open
        // a map.
        mapHeader.setVisibility(View.VISIBLE);
        timeHeader.setText(StringResources.data_usage_date);

        rows = new ArrayList();
        int monthlyBillDate = settings.getDatausageMonthlyBillDate();
        records = DataUsageManager.getInstance().getDailyUsage(monthlyBillDate);
        loadMonthRows();
        
        adapter = new DataUsageAdapter(this, android.R.id.list, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	void openMapFor(UsageInfo usageInfo)
	{
		// The row's lastUsed date selects which day's traffic map is looked up. The whole
		// UsageInfo then goes to the map screen under "dataUsageInfo", which requires UsageInfo to
		// be Serializable.
		List locations = DataUsageManager.getInstance().getTrafficMap(usageInfo.getLastUsed());
		// A null or empty location list counts as no map data and shows the dialog instead of
		// launching the map.
		if (locations != null && locations.size() > 0)
		{
			Intent intent = new Intent(this, ACNDataUsageMapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("dataUsageInfo", usageInfo);
			intent.putExtras(bundle);
			this.startActivity(intent);
		}
		else
			showMessageDialog(StringResources.data_usage_no_traffic_map_record);
	}

	final void openTodayMap()
	{
		// Today's map uses clustered locations rather than a lookup by date. The map screen learns
		// this from a "today" extra instead of a UsageInfo.
		List locations = DataUsageManager.getInstance().getClusteredLocations();
		if (locations != null && locations.size() > 0)
		{
			Intent intent = new Intent(this, ACNDataUsageMapActivity.class);
			intent.putExtra("today", "today");
			this.startActivity(intent);
		}
		else
			showMessageDialog(StringResources.data_usage_no_traffic_map_record);
	}

	private void showMessageDialog(int messageId)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setIcon(DrawableIds.ic_dialog);
		alert.setTitle(StringResources.main_app_name);
		alert.setMessage(messageId);
		// The listener's onClick is empty, so the OK button just closes the dialog, as alert
		// buttons do by default.
		alert.setPositiveButton(StringResources.common_ok, new DialogDismissListener(this));
		AlertDialog dialog = alert.create();
		if (!dialog.isShowing())
			dialog.show();
	}

	private void loadMonthRows()
	{
		SimpleDateFormat f = new SimpleDateFormat("MM-dd");
        // Placeholder label used until a dated record is seen. Later records with a null date keep
        // the previous label.
        String monthStr = "1-1";
        UsageInfo row;
        for (TrafficRecord record : (List<TrafficRecord>) records)
        {
			Date date = record.getDate();
			if (date != null)
		        monthStr = f.format(date);
			String mobile = String.valueOf(record.getMobileReceived() + record.getMobileSent());
			String wifi = String.valueOf(record.getWifiReceived() + record.getWifiSent());
			row = new UsageInfo();
			
			row.setPackageName(monthStr);
			row.setLabel(AppHelper.formatSize(mobile, "#.00"));
			row.setUid(AppHelper.formatSize(wifi, "#.00"));
			// Storing the date makes DataUsageAdapter show the map cell and gives openMapFor the
			// day to look up. A null date hides the cell.
			row.setLastUsed(date);
            rows.add(row);
        }
	}
}
