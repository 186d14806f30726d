/*
 * Handles taps on a map item in the manager activity's expandable list. It records the tapped
 * group and item on the activity. Items without a download URL open the supported networks detail
 * screen, and items that have one open the activity's action dialog.
 */
package com.ixtetor.wifi.android.map.download;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.ixtetor.wifi.android.locale.CountryDatabase;
import com.ixtetor.wifi.android.map.model.MapItem;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.util.StringUtils;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final ACNMapManagerActivity activity;

    ChildClickListener(ACNMapManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view,
            int groupPosition, int childPosition, long id) {
        activity.selectedGroup = groupPosition;
        activity.selectedItem = (MapItem)activity.hotspotAdapter.getChild(groupPosition, childPosition);
        if (StringUtils.isEmpty(activity.selectedItem.getUrl())) {
            // The extra holds the region code when country data is available, and the city name
            // otherwise.
            String region = CountryDatabase.isCountryDataAvailable() ? activity.selectedItem.getRegionCode() : activity.selectedItem.getCity();
            Intent intent = new Intent(activity, WifiApplication.getAppWithLocale().getSupportNetworksDetailClass());
            intent.putExtra("country", region);
            activity.startActivity(intent);
        } else {
            activity.showActionDialog();
        }
        // Returning false reports the click as not consumed.
        return false;
    }

}
