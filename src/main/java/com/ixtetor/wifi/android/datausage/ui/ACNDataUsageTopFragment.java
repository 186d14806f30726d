/*
 * Shows total Wi-Fi and mobile traffic for today and for the period since the monthly bill day.
 * Each value appears as a number plus a separate unit character. onCreateView inflates the layout
 * and looks up the eight text views once. onResume refreshes both panels from DataUsageManager, so
 * the values are current each time the fragment comes back to the front.
 */
package com.ixtetor.wifi.android.datausage.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.datausage.store.DataUsageManager;
import com.ixtetor.wifi.android.datausage.store.TrafficRecord;
import com.ixtetor.wifi.android.locale.AppHelper;
import com.ixtetor.wifi.android.settings.AppPreferences;

public class ACNDataUsageTopFragment extends Fragment {
    private View rootView;

    TextView todayWifiText; 
    TextView todayMobileText; 
    TextView monthWifiText; 
    TextView monthMobileText; 
    TextView todayWifiUnit;
    TextView todayMobileUnit;
    TextView monthWifiUnit;
    TextView monthMobileUnit;
    AppPreferences settings;


    private void bindViews(){
        this.todayWifiText  = (TextView) rootView.findViewById(ViewIds.datausage_top_today_wifi);
        this.todayMobileText= (TextView) rootView.findViewById(ViewIds.datausage_top_today_mobile);
        this.monthWifiText  = (TextView) rootView.findViewById(ViewIds.datausage_top_month_wifi);
        this.monthMobileText= (TextView) rootView.findViewById(ViewIds.datausage_top_month_mobile);

        this.todayWifiUnit  = (TextView) rootView.findViewById(ViewIds.datausage_top_today_wifi_unit);
        this.todayMobileUnit= (TextView) rootView.findViewById(ViewIds.datausage_top_today_mobile_unit);
        this.monthWifiUnit = (TextView) rootView.findViewById(ViewIds.datausage_top_month_wifi_unit);
        this.monthMobileUnit = (TextView) rootView.findViewById(ViewIds.datausage_top_month_mobile_unit);
    }

    /**
     * Adds received and sent bytes for each network, picks a unit with getSizeUnit, then formats
     * the number in that same unit so the number and unit views agree. For example, 1000 received
     * plus 500 sent Wi-Fi bytes become the string "1500" before formatting.
     */
    private void showToday(){
        TrafficRecord users = DataUsageManager.getInstance().getTodayUsage();
        long bytes = users.getWifiReceived() + users.getWifiSent();
        String bytesWifi = String.valueOf(bytes);
        // The unit is chosen from the byte count as decimal text. Wi-Fi and mobile each get their
        // own unit, so the two can differ.
        char unit = AppHelper.getSizeUnit(bytesWifi);
        String wifiText = AppHelper.formatSizeWithUnit(bytesWifi, "#.00", unit);

        bytes = users.getMobileReceived() + users.getMobileSent();
        String bytesMobile = String.valueOf(bytes);
        char unitMobile = AppHelper.getSizeUnit(bytesMobile);
        String mobileText = AppHelper.formatSizeWithUnit(bytesMobile, "#.00", unitMobile);

        this.todayWifiText.setText(wifiText);
        this.todayWifiUnit.setText(String.valueOf(unit));
        this.todayMobileText.setText(mobileText);
        this.todayMobileUnit.setText(String.valueOf(unitMobile));
    }
    /**
     * Same formatting as showToday, applied to the totals DataUsageManager returns from the bill
     * day onward.
     */
    private void showMonth(){
        // The bill day is read from preferences on every call, so a changed setting takes effect
        // on the next resume.
        int billDay = settings.getDatausageMonthlyBillDate();
        TrafficRecord users = DataUsageManager.getInstance().getUsageSinceDay(billDay);

        long bytes = users.getWifiReceived() + users.getWifiSent();
        String bytesWifi = String.valueOf(bytes);
        char unit = AppHelper.getSizeUnit(bytesWifi);
        String wifiText = AppHelper.formatSizeWithUnit(bytesWifi, "#.00", unit);

        bytes = users.getMobileReceived() + users.getMobileSent();
        String bytesMobile = String.valueOf(bytes);
        char unitMobile = AppHelper.getSizeUnit(bytesMobile);
        String mobileText = AppHelper.formatSizeWithUnit(bytesMobile, "#.00", unitMobile);

        this.monthWifiText.setText(wifiText);
        this.monthWifiUnit.setText(String.valueOf(unit));
        this.monthMobileText.setText(mobileText);
        this.monthMobileUnit.setText(String.valueOf(unitMobile));
    }
    @Override
    // Called to have the fragment instantiate its user interface view.
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // Preferences are created before onResume reads the bill day from them.
        settings = new AppPreferences();
        rootView = inflater.inflate(LayoutIds.datausage_top, container, false);
        // The views must be bound here, before onResume writes text into them.
        bindViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        showToday();
        showMonth();

    }
}
