/*
 * Builds the settings screen: onCreateView inflates the layout, has SettingsListBuilder add its
 * other rows to the UITableView and keeps that builder's item list. SettingsItemClickListener
 * handles taps, looking up each row's item id in that list and calling showEnableAutoLoginDialog
 * before automatic login is turned on.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtetor.ui.widget.UITableView;
import com.ixtetor.wifi.android.DrawableIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;

import java.util.List;

/**
 * Settings page for automatic login and start at boot, built from the shared SettingsListBuilder
 * rows.
 */
public class SettingsFragment extends Fragment {

	/**
	 * Set in onCreateView and read and written by SettingsItemClickListener, so it is null until
	 * the view is created.
	 */
	public AppPreferences settings;

	UITableView tableView;
	/**
	 * Item ids that SettingsItemClickListener indexes with a row's view tag.
	 */
	List items;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		settings = WifiApplication.getAppWithLocale().getSettings();
		View contentView = inflater.inflate(LayoutIds.settings_fragment_settings, container, false);
		tableView = (UITableView) contentView.findViewById(ViewIds.settingsTableView);
		items = SettingsListBuilder.getInstance().getOtherItems();
		SettingsListBuilder.getInstance().addOtherItems(tableView);
		tableView.setClickListener(new SettingsItemClickListener(this));
		tableView.commit();
		return contentView;
	}

	/**
	 * Automatic login may incur charges: OK turns it on and checks the row's box, Cancel leaves it
	 * off.
	 */
	final void showEnableAutoLoginDialog(final ImageView checkbox) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(StringResources.main_app_name);
		builder.setMessage(StringResources.settings_enable_auto_login_incur_charge_alert);
		// The OK listener captures checkbox, which must therefore be final, and reads settings
		// only when OK is pressed.
		builder.setPositiveButton(StringResources.common_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				checkbox.setBackgroundResource(DrawableIds.cb_common_on);
				settings.setAutoLogin(true);
			}
		});
		// A null listener just dismisses the dialog, so neither the checkbox nor the setting
		// changes.
		builder.setNegativeButton(StringResources.common_cancel, null);
		builder.create().show();
	}
}
