/*
 * Fills the account table from SettingsItems and launches the account screen for a result.
 */
package com.pelvelor.wifi.android.settings.fragment;

import android.content.Intent;
import android.view.View;

import com.ixtetor.ui.widget.TableClickListener;
import com.ixtetor.wifi.android.settings.fragment.AccountFragment;
import com.pelvelor.wifi.android.ThreeAccountActivity;

public class ThreeAccountFragment extends AccountFragment {

   @Override
   public void refreshItems() {
		items = SettingsItems.getInstance5().getAccountItems();
		// A null or empty list hides the whole table, and no click listener is attached.
		if (items != null && items.size() > 0) {
			SettingsItems.getInstance5().addAccountItems(tableView);
			TableClickListener listener = new AccountClickListener(this);
        	tableView.setClickListener(listener);
		}
		else
			tableView.setVisibility(View.GONE);
	}
 

  
   @Override
	protected void startAccountActivity() {
		Intent intent = new Intent(getActivity(), ThreeAccountActivity.class);
		intent.putExtra(ThreeAccountActivity.startFromSetting, true);
		// Request code 100 and the startFromSetting flag tell the account screen it was opened
		// from settings.
		startActivityForResult(intent, 100);
	}
    
}
