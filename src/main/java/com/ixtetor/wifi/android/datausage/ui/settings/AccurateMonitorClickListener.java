/*
 * Toggles the accurate monitoring setting when its row is tapped. The row's integer tag indexes
 * the activity's monitorRowTypes to get the type code. Only code 2 acts: it flips the stored flag
 * and swaps the row's chevron image between the on and off drawables, so the view and the setting
 * stay in step.
 */
package com.ixtetor.wifi.android.datausage.ui.settings;

import android.view.View;
import android.widget.ImageView;

import com.ixtetor.ui.widget.TableClickListener;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;

class AccurateMonitorClickListener implements TableClickListener {
    final ACNDataUsageSettingsActivity activity;
    AccurateMonitorClickListener(ACNDataUsageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stored on the activity so it records the last clicked row, as the other table listeners
        // do.
        activity.selectedView = v;
        int observerType = (Integer)activity.monitorRowTypes.get(((Integer)activity.selectedView.getTag()).intValue());
        ImageView chevron = (ImageView)activity.selectedView.findViewById(ViewIds.chevron);
        switch (observerType) {
            case 2:
                WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click Accurate Monitoring");
                // Reads the current stored value, and both the chevron and the flag are set to its
                // opposite; for example, true becomes cb_common_off and false.
                Boolean isAccuratePower = Boolean.valueOf(activity.dataUsageSettings.isDatausageMonitor());
                if (isAccuratePower.booleanValue()) {
                    chevron.setBackgroundResource(DrawableIds.cb_common_off);
                    activity.dataUsageSettings.setDatausageMonitor(false);

                } else {
                    chevron.setBackgroundResource(DrawableIds.cb_common_on);
                    activity.dataUsageSettings.setDatausageMonitor(true);

                }
                WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Accurate Monitoring");
                break;
        }
    }
}
