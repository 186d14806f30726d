/*
 * Fills the miscellaneous settings table from SettingsItems and attaches OtherClickListener, or
 * hides the table when the list is null or empty.
 */
package com.pelvelor.wifi.android.settings.fragment;

import android.view.View;

import com.ixtetor.ui.widget.TableClickListener;
import com.ixtetor.wifi.android.settings.fragment.OtherSettingsFragment;

public class ThreeOtherFragment extends OtherSettingsFragment {
	
	@Override
	public  void refreshOtherItems() {
		items = SettingsItems.getInstance5().getMiscItems();
		if (items != null && items.size() > 0) {
			SettingsItems.getInstance5().addMiscItems(tableView);
			TableClickListener listener = new OtherClickListener(this);
        	tableView.setClickListener(listener);
		}
		else
			tableView.setVisibility(View.GONE);
	}
}
