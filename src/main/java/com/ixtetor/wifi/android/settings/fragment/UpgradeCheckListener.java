/*
 * Applies a pick from the upgrade check dialog by storing the chosen interval. It then reads the
 * interval back as a number to set the tapped row's subtitle.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.DialogInterface;
import android.widget.TextView;

import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.StringResources;

import java.util.List;

class UpgradeCheckListener implements DialogInterface.OnClickListener {

    final UpgradeSettingsFragment owner;
    private final List checkOptions;
    UpgradeCheckListener(UpgradeSettingsFragment fragment, List checkForUpgradeOptions)
    {
        this.owner = fragment;
        this.checkOptions = checkForUpgradeOptions;
    }
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        // whichButton is the row position in the option list the dialog was built from.
        String checkForUpgrade = (String) checkOptions.get(whichButton);
        owner.settings.setCheckForUpgrade(checkForUpgrade);

        TextView installUpgradeChecklText = (TextView) owner.clickedView
                .findViewById(ViewIds.subtitle);
        final int noCheck = 0; // Interval of never check upgrade
        final int dayCheck = 1; // Interval of check upgrade daily
        // Read back as an int: 0 shows the never-check text, 1 the daily text, and any other
        // value, e.g. 7, is formatted into the summary string.
        int upgradeCheck = owner.settings.getCheckForUpgrade();

        if (upgradeCheck == noCheck) {
            installUpgradeChecklText
                    .setText(owner.context.getString(StringResources.settings_upgrade_never_check));
        } else if (dayCheck == upgradeCheck) {
            installUpgradeChecklText
                    .setText(owner.context.getString(StringResources.settings_upgrade_check_every_day));
        } else {
            // owner.context is the application context set in onCreateView.
            installUpgradeChecklText.setText(owner.context.getString(
                    StringResources.f_settings_upgrade_check_summary, upgradeCheck));
        }
    }
}
