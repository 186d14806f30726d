/*
 * Saves the amount typed into the monthly traffic dialog and updates the clicked row's subtitle to
 * match.
 */
package com.ixtetor.wifi.android.datausage.ui.settings;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.util.StringUtils;

class MonthlyTrafficClickListener implements DialogInterface.OnClickListener  {
    final ACNDataUsageSettingsActivity activity;
    private final EditText input;

    MonthlyTrafficClickListener(ACNDataUsageSettingsActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String dataSize = input.getText().toString();
        // Saved exactly as typed, even when empty, which clears the stored amount.
        activity.dataUsageSettings.setDatausageMonthlySettings(dataSize);
        TextView subtitleView = (TextView) activity.selectedView.findViewById(ViewIds.subtitle);

        // Uses the same formatting as the row builder, so the row looks the same after a rebuild:
        // "1024" becomes "1024M", and empty text shows the prompt summary.
        if(!StringUtils.isEmpty(dataSize)) {
            subtitleView.setText(new StringBuilder(String.valueOf(dataSize)).append("M").toString());
        } else {
            String defaultText = activity.getResources().getString(StringResources.data_usage_monthly_traffic_summary);
            subtitleView.setText(defaultText);
        }
    }
}
