/*
 * Shows today's and the current billing period's traffic totals, split into Wi-Fi and mobile. Each
 * total is received plus sent bytes, formatted by AppHelper.formatSize with the pattern "#.00".
 * The views are bound once in onCreateView and the numbers are read again on every onResume. The
 * root view and the arrow share one click listener.
 */
package com.ixtetor.wifi.android;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.datausage.store.DataUsageManager;
import com.ixtetor.wifi.android.datausage.store.TrafficRecord;
import com.ixtetor.wifi.android.locale.AppHelper;
import com.ixtetor.wifi.android.settings.AppPreferences;

public class FragmentDataUsage extends Fragment {
    private View rootView;

    private ImageView arrowView;

    TextView todayWifiText;
    TextView todayMobileText ;
    TextView monthWifiText ;
    TextView monthMobileText ;

    WifiApplication app = WifiApplication.getApp();
    Context appContext = WifiApplication.getAppContext();
    /**
     * Created in onCreateView, which runs before onResume reads the bill date from it.
     */
    AppPreferences settings ;

    View.OnClickListener clickListener = new DataUsageClickListener(this);

    /**
     * Adds received and sent bytes for each network type before formatting, so each label shows a
     * single combined figure.
     */
    private void updateTodayUsage() {
        
        TrafficRecord record=DataUsageManager.getInstance().getTodayUsage();
        String todayWifi = AppHelper.formatSize(String.valueOf(record.getWifiReceived() + record.getWifiSent()), "#.00");
        String todayMobile = AppHelper.formatSize(String.valueOf(record.getMobileReceived() + record.getMobileSent()), "#.00");
        todayWifiText.setText(todayWifi);
        todayMobileText.setText(todayMobile);
    }

    /**
     * The period starts on the bill day saved in preferences, and DataUsageManager sums the
     * traffic since that day.
     */
    private void updateMonthUsage() {
        int billDate = settings.getDatausageMonthlyBillDate();
        TrafficRecord record = DataUsageManager.getInstance().getUsageSinceDay(billDate);
        String monthWifi = AppHelper.formatSize(String.valueOf(record.getWifiReceived() + record.getWifiSent()), "#.00");
        String monthMobile = AppHelper.formatSize(String.valueOf(record.getMobileReceived() + record.getMobileSent()), "#.00");
        monthWifiText.setText(monthWifi);
        monthMobileText.setText(monthMobile);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        settings = new AppPreferences();
        rootView = inflater.inflate(LayoutIds.fragment_data_usage, container, false);
        bindViews();
        return rootView;
    }

    /**
     * Reloads both totals each time the fragment becomes visible, so traffic used while it was
     * hidden is shown.
     */
    @Override
    public void onResume(){
        super.onResume();
        updateTodayUsage();
        updateMonthUsage();
    }

	protected void bindViews() {
        rootView.setOnClickListener(clickListener);

        arrowView = (ImageView) rootView.findViewById(ViewIds.right_arrow);
        arrowView.setOnClickListener(clickListener);

        todayWifiText = (TextView) rootView.findViewById(ViewIds.datausage_top_today_wifi);
        todayMobileText = (TextView) rootView.findViewById(ViewIds.datausage_top_today_mobile);
        monthWifiText = (TextView) rootView.findViewById(ViewIds.datausage_top_month_wifi);
        monthMobileText = (TextView) rootView.findViewById(ViewIds.datausage_top_month_mobile);
    }
}
