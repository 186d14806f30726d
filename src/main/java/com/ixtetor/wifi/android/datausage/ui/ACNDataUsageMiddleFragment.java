/*
 * Shows the usage bar chart with its unit label. onCreateView inflates the layout and finds the
 * label and chart container. Each onResume asks the shared UsageChartData for the unit, which also
 * reloads and lays out the data. It then builds a chart view from that object's series and
 * renderer and places it in the container.
 */
package com.ixtetor.wifi.android.datausage.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;

public class ACNDataUsageMiddleFragment extends Fragment {
    TextView yLabel;
    LinearLayout chartContainer;

    Context context;
    private View rootView;
    private void drawChart() {
        UsageChartData chartData = UsageChartData.getInstance();
        
        b.a.b.d dataSet = chartData.buildDataSeries(); 
        b.a.c.d renderer = chartData.buildRenderer();
        b.a.b_2 chartView = b.a.a_2.a(context, dataSet, renderer, b.a.a.c.DEFAULT);

        // Removing the old chart first leaves only the newest one when onResume runs again.
        if(chartContainer.getChildCount() > 0) {
            chartContainer.removeAllViews();
        }
        chartContainer.addView(chartView);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = WifiApplication.getAppContext();
        rootView = inflater.inflate(LayoutIds.datausage_middle, container, false);
        yLabel = (TextView) rootView.findViewById(ViewIds.ylabel);
        chartContainer = (LinearLayout) rootView.findViewById(ViewIds.barchart);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getUnitChar reloads the data and recomputes layout and ticks, so it must run before
        // drawChart builds the series and renderer from that state.
        char usageUnit = UsageChartData.getInstance().getUnitChar();
        yLabel.setText("("+String.valueOf(usageUnit)+")");

        drawChart();
        
    }
}
