/*
 * Shows the account settings table. On view creation it reads the app settings and context,
 * inflates the layout, and fills the table from SettingsListBuilder's account codes. It then
 * attaches a listener that can open AccountActivity. If the builder yields no codes, the table is
 * hidden instead. items and clickedView are public so AccountItemClickListener can read the code
 * list and record the tapped row.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.ui.widget.UITableView;
import com.ixtetor.wifi.android.AccountActivity;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;

import java.util.List;

public class AccountFragment extends Fragment {

	/**
	 * This is the same list object that SettingsListBuilder holds, and a row's Integer tag is used
	 * as an index into it.
	 */
	@SuppressWarnings("rawtypes")
	public List items;
	public UITableView tableView;
	public View clickedView;
	Context context;
	AppPreferences settings;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		settings = WifiApplication.getAppWithLocale().getSettings();
		context = WifiApplication.getAppContext();
		rootView = inflater.inflate(LayoutIds.settings_fragment_account, container, false);
		initViews();
		return rootView;
	}

	private void initViews() {
		tableView = (UITableView) rootView.findViewById(ViewIds.accountTableView);
		refreshItems();
		// commit runs only after refreshItems has added whatever rows it will add.
		tableView.commit();
	}

	@SuppressWarnings("unchecked")
	public void refreshItems() {
		items = SettingsListBuilder.getInstance().getAccountItems();
		// An empty list hides the table. For example, SIM type 1 makes loadAccountItems add
		// nothing.
		if (items == null || items.size() <= 0) {
			tableView.setVisibility(View.GONE);
		} else {
			SettingsListBuilder.getInstance().addAccountItems(tableView);
			AccountItemClickListener accountItemClickListener = new AccountItemClickListener(this);
			tableView.setClickListener(accountItemClickListener);
		}
	}

	protected void startAccountActivity() {
		Intent accountIntent = new Intent(getActivity(), AccountActivity.class);
		// Request code 100 marks this launch when the result returns to the fragment.
		startActivityForResult(accountIntent, 100);
	}

}
