/*
 * Click handler for the second usage row. It holds the UsageInfo stored when the row was bound,
 * and on each click asks the fragment to show the map for that row's date.
 */
package com.ixtetor.wifi.android.datausage.ui;

import android.view.View;

import com.ixtetor.wifi.android.datausage.store.UsageInfo;

class YesterdayMapClickListener implements View.OnClickListener {
    final ACNDataUsageBottomFragment fragment;
    private final UsageInfo usageInfo;

    YesterdayMapClickListener(ACNDataUsageBottomFragment fragment, UsageInfo usageInfo) {
        this.fragment = fragment;
        this.usageInfo = usageInfo;
    }
    @Override
    public void onClick(View v) {

        fragment.showMap(this.usageInfo);
    }

}
