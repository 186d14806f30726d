/*
 * Fills the upgrade settings table from SettingsItems and attaches UpgradeClickListener, or hides
 * the table when the list is null or empty.
 */
package com.pelvelor.wifi.android.settings.fragment;

import android.view.View;

import com.ixtetor.ui.widget.TableClickListener;
import com.ixtetor.wifi.android.settings.fragment.UpgradeSettingsFragment;

public class ThreeUpgradeFragment extends UpgradeSettingsFragment {

   @Override
  public  void refreshUpgradeItems() {
        items = SettingsItems.getInstance5().getUpgradeItems();
		if (items != null && items.size() > 0) {
			SettingsItems.getInstance5().addUpgradeItems(tableView);
			TableClickListener listener = new UpgradeClickListener(this);
        	tableView.setClickListener(listener);
		}
		else
			tableView.setVisibility(View.GONE);
    }

   
}
