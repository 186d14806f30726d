/*
 * Stores the bill date picked in the dialog and shows it on the clicked row.
 */
package com.ixtetor.wifi.android.datausage.ui.settings;

import android.content.DialogInterface;
import android.widget.TextView;

import com.ixtetor.wifi.android.ViewIds;

import java.util.List;

class BillDateChoiceListener implements DialogInterface.OnClickListener  {
    final ACNDataUsageSettingsActivity activity;

    private final List billDates;
    BillDateChoiceListener(ACNDataUsageSettingsActivity activity, List billDates) {
        this.activity = activity;
        this.billDates = billDates;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Single-choice lists do not close on their own, so the dialog is dismissed as soon as an
        // item is picked.
        dialog.dismiss();

        // Maps the picked position to a resource value; for example, position 0 stores
        // billDates.get(0), and that same string becomes the row's subtitle.
        String format = (String) billDates.get(which);
        activity.dataUsageSettings.setDatausageMonthlyBillDate(format);
        TextView subtitleView = (TextView) activity.selectedView.findViewById(ViewIds.subtitle);

        subtitleView.setText(format);
    }
}
