/*
 * Opens the monthly traffic dialog for type 0 or the bill date dialog for type 1 when a main-table
 * row is tapped. The type comes from the activity's mainRowTypes at the row's tag index.
 */
package com.ixtetor.wifi.android.datausage.ui.settings;

import android.view.View;

import com.ixtetor.ui.widget.TableClickListener;
import com.ixtetor.wifi.android.common.WifiApplication;

class MainRowClickListener implements TableClickListener {
    final ACNDataUsageSettingsActivity activity;
    MainRowClickListener(ACNDataUsageSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the dialog opens, because the dialog's listeners write their result into this
        // row's subtitle.
        activity.selectedView = v;
        int observerType = (Integer)activity.mainRowTypes.get(((Integer)activity.selectedView.getTag()).intValue());
        switch (observerType) {
            case 0:
                WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click Monthly Traffic");
                activity.showMonthlyTrafficDialog();
                // show returns before the user answers, so the event ends right after the dialog
                // appears.
                WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Monthly Traffic");
                break;
            case 1:
                WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click Billing Cycle");
                activity.showBillDateDialog();
                WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Billing Cycle");
                break;
        }
    }
}
