/*
 * Shows traffic for the two most recent days as rows of date, mobile total and Wi-Fi total, plus a
 * button that opens the detail tab screen. onCreateView only inflates the layout. Each onResume
 * clears summaries, fetches two recent days from DataUsageManager, turns them into UsageInfo rows
 * in buildSummaries, then binds both rows and the button. Tapping a row opens the map screen, or
 * shows a one-button dialog when there is no map data. The listener classes call back into the
 * package-private methods here.
 */
package com.ixtetor.wifi.android.datausage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.datausage.store.DataUsageManager;
import com.ixtetor.wifi.android.datausage.store.TrafficRecord;
import com.ixtetor.wifi.android.datausage.store.UsageInfo;
import com.ixtetor.wifi.android.datausage.ui.detail.ACNDataUsageDetailTabActivity;
import com.ixtetor.wifi.android.datausage.ui.map.ACNDataUsageMapActivity;
import com.ixtetor.wifi.android.locale.AppHelper;
import com.ixtetor.wifi.android.settings.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ACNDataUsageBottomFragment extends Fragment {
    private View rootView;

    TextView todayDate,         todayMobile,            todayWifi;
    ImageView todayMap;
    LinearLayout todayLayout, yesterdayLayout;
    TextView yesterdayDate,     yesterdayMobile,        yesterdayWifi;
    ImageView yesterdayMap;
    TextView detailButton;
    Context  context;
    AppPreferences settings;
    ConnectivityManager connectivityManager;
    /**
     * Raw TrafficRecord list for the recent days. Entry 0 feeds the first row and entry 1 the
     * second.
     */
    List recentRecords;
    /**
     * UsageInfo rows built from recentRecords. The packageName field carries the MM-dd date, label
     * carries the formatted mobile total and uid carries the formatted Wi-Fi total.
     */
    List summaries = new ArrayList();

    final void openDetail() {
        Intent i = new Intent(context, ACNDataUsageDetailTabActivity.class);
        this.startActivity(i);
    }
    
    /**
     * Checks the clustered locations instead of a per-date map and passes only a "today" marker
     * extra, so this path hands the map screen no date.
     */
    final void showTodayMap() {
        List  list = DataUsageManager.getInstance().getClusteredLocations();
        if(list != null && list.size() > 0) {
            Intent i = new Intent(context, ACNDataUsageMapActivity.class);
            i.putExtra("today", "today");
            this.startActivity(i);
        } else {
            showMessageDialog(StringResources.data_usage_no_traffic_map_record);
        }
    }

    /**
     * Asks DataUsageManager for map entries on the row's lastUsed date. Only a non-empty result
     * starts the map screen, which gets the whole UsageInfo as a Serializable extra.
     */
    void showMap(UsageInfo info){
        List list = DataUsageManager.getInstance().getTrafficMap(info.getLastUsed());
        if(list != null && list.size() > 0) {
            Intent i = new Intent(context, ACNDataUsageMapActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("dataUsageInfo", info);
            i.putExtras(mBundle);
            this.startActivity(i);
        } else {
            showMessageDialog(StringResources.data_usage_no_traffic_map_record);
        }
    }

    /**
     * message is a string resource id. The OK listener's body is empty, so pressing OK just closes
     * the dialog through AlertDialog's own button handling.
     */
    private void showMessageDialog(int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(DrawableIds.ic_dialog);
        builder.setTitle(StringResources.main_app_name);
        builder.setMessage(message);
        builder.setPositiveButton(StringResources.common_ok, new DialogOkListener(this));
        Dialog dialog = builder.create();
        // The dialog was created on the line above, so isShowing is false here and show always
        // runs.
        if (!dialog.isShowing()) {
            dialog.show();
        }        
    }
    /**
     * Reads summaries.get(0), so buildSummaries must have produced at least one entry; an empty
     * list throws IndexOutOfBoundsException.
     */
    private void setupTodayRow(){
        todayLayout = (LinearLayout) rootView.findViewById(ViewIds.datausage_bottom_form_today_layout);
        todayDate   = (TextView) rootView.findViewById(ViewIds.datausage_bottom_form_today_date);
        todayMobile = (TextView) rootView.findViewById(ViewIds.datausage_bottom_form_today_mobile);
        todayWifi   = (TextView) rootView.findViewById(ViewIds.datausage_bottom_form_today_wifi);
        todayMap    = (ImageView) rootView.findViewById(ViewIds.datausage_bottom_form_today_map);
        UsageInfo info = (UsageInfo) summaries.get(0);
        todayDate.setText(info.getPackageName());
        todayWifi.setText(info.getUid());
        todayMobile.setText(info.getLabel());
        todayMap.setImageResource(DrawableIds.ic_datausage_map);
        todayLayout.setOnClickListener(new TodayMapClickListener(this));
    }

    /**
     * Same as the first row but reads summaries.get(1), so two entries are needed. The row's
     * UsageInfo is stored in its listener so a tap opens the map for that date.
     */
    private void setupYesterdayRow(){
        yesterdayLayout     = (LinearLayout) rootView.findViewById(ViewIds.datausage_bottom_form_yesterday_layout);
        yesterdayDate       = (TextView) rootView.findViewById(ViewIds.datausage_bottom_form_yesterday_date);
        yesterdayMobile     = (TextView) rootView.findViewById(ViewIds.datausage_bottom_form_yesterday_mobile);
        yesterdayWifi       = (TextView) rootView.findViewById(ViewIds.datausage_bottom_form_yesterday_wifi);
        yesterdayMap        = (ImageView) rootView.findViewById(ViewIds.datausage_bottom_form_yesterday_map);

        UsageInfo info = (UsageInfo) summaries.get(1);
        yesterdayDate.setText(info.getPackageName());
        yesterdayWifi.setText(info.getUid());
        yesterdayMobile.setText(info.getLabel());
        yesterdayMap.setImageResource(DrawableIds.ic_datausage_map);
        yesterdayLayout.setOnClickListener(new YesterdayMapClickListener(this, info));
    }
    private void setupDetailButton(){
        detailButton= (TextView) rootView.findViewById(ViewIds.datausage_detail);


        detailButton.setOnClickListener(new DetailClickListener(this));
    }

    @Override
 // Called to have the fragment instantiate its user interface view.
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Settings and the application context are set up here, before onResume reads or uses
        // them.
        settings = new AppPreferences();
        context = WifiApplication.getAppContext();
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        rootView = inflater.inflate(LayoutIds.datausage_bottom, container, false);
        return rootView;
    }

    /**
     * Converts at most two records. For example, a record with 1000 mobile bytes received and 500
     * sent gives mobile text formatSize("1500", "#.00").
     */
    private void buildSummaries(){

        // Fallback date text. date is declared outside the loop, so a record with a null date
        // reuses the previous record's date; only a first record with no date gets "1-1".
        String date = "1-1";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        
        int size = 2;
        if(recentRecords.size()<2){
            size = recentRecords.size();
        }
        for(int i=0; i< size; i++){
            TrafficRecord tr = (TrafficRecord) recentRecords.get(i);
            Date d = tr.getDate();
            if(d != null){
                date = sdf.format(d);
            }
            long mobile = tr.getMobileReceived()+ tr.getMobileSent();
            String mobileText = String.valueOf(mobile); 
            long wifi = tr.getWifiReceived() + tr.getWifiSent();
            String wifiText = String.valueOf(wifi);
            UsageInfo info = new UsageInfo();
            info.setPackageName(date);
            info.setLabel(AppHelper.formatSize(mobileText, "#.00"));
            info.setUid(AppHelper.formatSize(wifiText, "#.00"));
            // Null when the record has no date, and showMap then queries the traffic map with that
            // null.
            info.setLastUsed(d);
            summaries.add(info);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before rebuilding stops repeated resumes from appending rows, which would leave
        // entries 0 and 1 holding old data.
        if(summaries != null && summaries.size() > 0){
            summaries.clear();
        }
        // The rows are bound straight after this, so the call needs to return two records for
        // setupYesterdayRow to succeed.
        recentRecords = DataUsageManager.getInstance().getRecentDays(2);
        buildSummaries();
        setupTodayRow();
        setupYesterdayRow();
        setupDetailButton();
    }
}
