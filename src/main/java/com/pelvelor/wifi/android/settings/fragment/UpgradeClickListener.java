/*
 * Handles taps on the upgrade table. It stores the tapped view on the fragment and maps the view's
 * tag index through fragment.items to an id from SettingsItems.loadUpgradeItems. The id starts a
 * hotspot directory update, opens the supported-networks list, news or history, or shows the
 * upgrade check dialog.
 */
package com.pelvelor.wifi.android.settings.fragment;

import android.content.Intent;
import android.view.View;

import com.ixtetor.ui.widget.TableClickListener;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.history.ACNHistoryActivity;
import com.ixtetor.wifi.android.settings.SettingsUpdateManager;
import com.ixtetor.wifi.android.settings.fragment.ACNNewsActivity;

class UpgradeClickListener implements TableClickListener {

	final ThreeUpgradeFragment fragment;

	UpgradeClickListener(ThreeUpgradeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public  void  onClick(View view) {
		
			
        	// Stored first so later fragment code can refer to the tapped row.
        	fragment.clickedView = view; 
            int index = (Integer) fragment.clickedView.getTag();
            int menuItem = (Integer) fragment.items.get(index);
          
            Intent intent;
            // Id 2, the restore row, has no case, so tapping it does nothing here.
            switch (menuItem) {
                // upgrade
                case 1:
                	// The update runs between a logEvent and a stopTimedEvent with the same event
                	// name, so the analytics event covers the call.
                	WifiApplication.getAppWithLocale().getAnalytics().logEvent("Click Update Hotspot Directory");
                	SettingsUpdateManager upgrader = new SettingsUpdateManager(fragment.getActivity());
                    upgrader.checkNetworkAndUpgrade();
                    WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("Click Update Hotspot Directory");
                    break;
                // query support networks
                case 3:
                    // The list activity class comes from the application, so this table does not
                    // name ThreeQuerySupportNetworksListActivity directly.
                    intent = new Intent(fragment.getActivity(),  WifiApplication.getAppWithLocale().getSupportNetworksListClass());           
                    fragment.startActivity(intent);         
                    break;
                // news
                case 17:
                    intent = new Intent(fragment.getActivity(), ACNNewsActivity.class);
                    fragment.startActivity(intent);
                    break;
                // history
                case 15:
                	intent = new Intent(fragment.getActivity(), ACNHistoryActivity.class);
                    fragment.startActivity(intent);
                    break;   
                // online duration
                case 4:
                	// Id 4 is built by addCheckVersionItem and opens the fragment's upgrade check
                	// dialog.
                	fragment.showUpgradeCheckDialog();
                	break;
                	
            }
		}

}
