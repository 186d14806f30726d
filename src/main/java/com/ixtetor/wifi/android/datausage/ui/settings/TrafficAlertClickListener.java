/*
 * Toggles the traffic alert setting when its row is tapped. The row's integer tag indexes the
 * activity's alertRowTypes. Only code 3 acts: it flips the stored warn flag and swaps the row's
 * chevron image between the on and off drawables.
 */
package com.ixtetor.wifi.android.datausage.ui.settings;

import android.view.View;
import android.widget.ImageView;

import com.ixtetor.ui.widget.TableClickListener;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;

class TrafficAlertClickListener implements TableClickListener {
    final ACNDataUsageSettingsActivity activity;
    TrafficAlertClickListener(ACNDataUsageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedView = v;
        // Same lookup as the other table listeners: the tag is a position in alertRowTypes, which
        // holds code 3.
        int observerType = (Integer)activity.alertRowTypes.get(((Integer)activity.selectedView.getTag()).intValue());
        ImageView chevron = (ImageView)activity.selectedView.findViewById(ViewIds.chevron);
        switch (observerType) {
            case 3:
                WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click Traffic Alert");
                // The new value is the opposite of the stored one. The chevron and the preference
                // change together so they stay in step.
                Boolean isDatausageWarn = Boolean.valueOf(activity.dataUsageSettings.isDatausageWarn());
                if (isDatausageWarn.booleanValue()) {
                    chevron.setBackgroundResource(DrawableIds.cb_common_off);
                    activity.dataUsageSettings.setDatausageWarn(false);

                } else {
                    chevron.setBackgroundResource(DrawableIds.cb_common_on);
                    activity.dataUsageSettings.setDatausageWarn(true);
                }
                WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Traffic Alert");
                break;
        }
    }
}
