/*
 * Process-wide singleton that decides which rows each settings table gets and builds those rows
 * from stored preferences. Each get...RowTypes method fills its list with fixed type codes on
 * first use (0 monthly traffic, 1 bill date, 2 accurate monitor, 3 traffic alert) and returns that
 * same list, which the activity keeps and its listeners index. The matching add...Rows method
 * walks the list and adds a freshly built TableItem for each known code. The getter must run
 * before the adder, or the adder finds an empty list and adds nothing.
 */
package com.ixtetor.wifi.android.datausage.ui.settings;

import android.content.Context;
import android.text.TextUtils;

import com.ixtetor.ui.model.TableItem;
import com.ixtetor.ui.widget.UITableView;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class DataUsageSettingsItems {
	/**
	 * A separate preferences instance, read each time a row is built, so rows reflect the values
	 * stored at that moment.
	 */
	private AppPreferences settings = new AppPreferences();
	/**
	 * Declared volatile so that the double-checked lock in getInstance publishes a fully built
	 * object.
	 */
	static volatile DataUsageSettingsItems instance;
	List mainRowTypes = new ArrayList();
	List monitorRowTypes = new ArrayList();
    List alertRowTypes = new ArrayList();
	/**
	 * Taken once, when the singleton is first built, and used to look up strings and resources.
	 */
	Context context = WifiApplication.getAppContext();

	private DataUsageSettingsItems() {}

	public static DataUsageSettingsItems getInstance() {
		// Double-checked locking: the second check inside the lock keeps two threads from each
		// creating an instance.
		if (instance == null) {
			synchronized (DataUsageSettingsItems.class) {
				if (instance == null) {
					instance = new DataUsageSettingsItems();
				}
			}
		}
		return instance;
	}

	private TableItem createMonthlyTrafficRow() {
		int icon = DrawableIds.ic_datausage_monthly_flow;
		String title = context.getString(StringResources.data_usage_monthly_traffic);
		String monthSize = settings.getDatausageMonthlySettings();
		String subtitle;
		// An empty stored value shows the prompt summary. Otherwise the amount gets an "M" suffix,
		// so "500" becomes "500M".
		if (TextUtils.isEmpty(monthSize)) {
			subtitle = context.getResources().getString(StringResources.data_usage_monthly_traffic_summary);
		} else {
			subtitle = new StringBuilder(String.valueOf(monthSize)).append("M").toString();
		}
		return new TableItem(icon, title, subtitle);
	}

	private TableItem createBillDateRow() {
		int icon = DrawableIds.ic_datausage_bill_day;
		String title = context.getString(StringResources.data_usage_settle_date);
		String summary = String.valueOf(settings.getDatausageMonthlyBillDate());
		// Falls back to the prompt summary when the stored date text is empty.
		if (TextUtils.isEmpty(summary)) {
			summary = context.getResources().getString(StringResources.data_usage_settle_date_summary);
		}

		return new TableItem(icon, title, summary);
	}

	private TableItem createMonitorRow() {
		int icon = DrawableIds.ic_datausage_accurate_monitor;
		String title = context.getString(StringResources.data_usage_precision_monitor);
		String subtitle = context.getString(StringResources.data_usage_precision_monitor_remark);
		// The check image mirrors the stored flag; the monitor listener swaps it on each tap.
		int flag = settings.isDatausageMonitor() ? DrawableIds.cb_common_on : DrawableIds.cb_common_off;
		return new TableItem(icon, title, subtitle, flag);
	}

    private TableItem createAlertRow() {
        int icon = DrawableIds.ic_datausage_alert;
        String title = context.getString(StringResources.data_usage_traffic_alert);
        String subtitle = context.getString(StringResources.data_usage_traffic_alert_remark);
        int flag = settings.isDatausageWarn() ? DrawableIds.cb_common_on : DrawableIds.cb_common_off;
        return new TableItem(icon, title, subtitle, flag);
    }

	protected void addMainRows(UITableView tableView) {
		for(int i=0;i<mainRowTypes.size();i++) {
		    int type = (Integer)mainRowTypes.get(i);
		    // Codes other than 0 and 1 add no row.
		    switch(type){
		      case 0:
		    	  TableItem iconRow01 = createMonthlyTrafficRow();
			        tableView.addItem(iconRow01);
		    	 break;
		      case 1:
		    	  TableItem iconRow02 = createBillDateRow();
			      tableView.addItem(iconRow02);
		    	 break;
		    }
		}
	}
	protected List getMainRowTypes() {
        // The list is filled only when empty, so repeated calls, such as from a recreated
        // activity, do not duplicate codes.
        if (mainRowTypes.size() <= 0) {
            mainRowTypes.add(Integer.valueOf(0));
            mainRowTypes.add(Integer.valueOf(1));
        }
		return mainRowTypes;
	}

	protected void addMonitorRows(UITableView tableView) {
		for(int i=0;i<monitorRowTypes.size();i++) {
		    int type = (Integer)monitorRowTypes.get(i);
		    switch(type){
		      case 2:
		    	  TableItem iconRow03 = createMonitorRow();
			        tableView.addItem(iconRow03);
		    	 break;
		    }
		}
	}
	protected List getMonitorRowTypes() {
        // Same fill-once guard as the main list; code 2 is the only monitor row type added here.
        if (monitorRowTypes.size()<=0) {
            monitorRowTypes.add(Integer.valueOf(2));
        }

		return monitorRowTypes;
	}

	protected void addAlertRows(UITableView tableView) {
		for(int i=0;i<alertRowTypes.size();i++) {
		    int type = (Integer)alertRowTypes.get(i);
		    switch(type){
		      case 3:
		    	  TableItem iconRow03 = createAlertRow();
			        tableView.addItem(iconRow03);
		    	 break;
		    }
		}
	}
	protected List getAlertRowTypes() {
        // Same fill-once guard; code 3 is the only alert row type added here.
        if(alertRowTypes.size()<=0) {
		    alertRowTypes.add(Integer.valueOf(3));
        }

		return alertRowTypes;
	}
}
