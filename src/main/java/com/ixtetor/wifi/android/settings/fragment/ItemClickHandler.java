package com.ixtetor.wifi.android.settings.fragment;

import android.content.Intent;
import android.view.View;

import com.ixtetor.ui.widget.ClickListener;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.SettingsUpdateManager;

/**
 * Routes a row tap to its action using the row's tag.
 */
class ItemClickHandler implements ClickListener
{
	final UpgradeSettingsFragment owner;

	ItemClickHandler(UpgradeSettingsFragment upgradeSettingsFragment) {
		owner = upgradeSettingsFragment;
	}

	@Override
	public void onItemClick(View view) {
		owner.selectedView = view;
		// The view tag is an Integer key into rowActions. Action codes 1, 3 and 4 are handled; any
		// other code does nothing.
		switch (((Integer) owner.rowActions.get((Integer) owner.selectedView.getTag())).intValue()) {
			case 1:
				WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click Update Hotspot Directory");
				// A new manager is built for each tap, bound to the current activity.
				SettingsUpdateManager settingsUpdateManager = new SettingsUpdateManager(owner.getActivity());
				settingsUpdateManager.checkNetworkAndUpgrade();
				WifiApplication.getAppWithLocale().getAnalytics().endTimedEvent("Click Update Hotspot Directory");
				break;

			case 3:
				Intent intent = new Intent(owner.getActivity(), WifiApplication.getAppWithLocale().getSupportNetworksListClass());
				owner.startActivity(intent);
				break;

			case 4:
				owner.showUpgradeCheckDialog();
				break;

			default:
				break;
		}
	}
}
