/*
 * Handles clicks in the upgrade settings table. It records the clicked view on the fragment, uses
 * the view's tag to look up the row's action code in the fragment's items, and acts on it. Code 1
 * logs analytics around a network check and upgrade through a new SettingsUpdateManager. Code 3
 * opens the supported networks list screen, and code 4 asks the fragment to show its upgrade check
 * dialog.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.Intent;
import android.view.View;

import com.ixtetor.ui.widget.TableClickListener;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.SettingsUpdateManager;

class ItemClickHandler implements TableClickListener
{
	final UpgradeSettingsFragment owner;

	ItemClickHandler(UpgradeSettingsFragment upgradeSettingsFragment) {
		owner = upgradeSettingsFragment;
	}

	@Override
	public void onClick(View view) {
		owner.clickedView = view;
		// The view tag is an Integer key into items. Action codes 1, 3 and 4 are handled; any
		// other code does nothing.
		switch (((Integer) owner.items.get((Integer) owner.clickedView.getTag())).intValue()) {
			case 1:
				WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click Update Hotspot Directory");
				SettingsUpdateManager settingsUpdateManager = new SettingsUpdateManager(owner.getActivity());
				settingsUpdateManager.checkNetworkAndUpgrade();
				WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Update Hotspot Directory");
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
