/*
 * Click handler for the first usage row. It calls showTodayMap on the owning fragment, which opens
 * the map or reports that there is no map data.
 */
package com.ixtetor.wifi.android.datausage.ui;

import android.view.View;

class TodayMapClickListener implements View.OnClickListener {
    final ACNDataUsageBottomFragment fragment;
    
    TodayMapClickListener(ACNDataUsageBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showTodayMap();
    }

}
