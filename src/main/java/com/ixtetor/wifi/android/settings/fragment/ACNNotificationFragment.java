/*
 * Shows the notification settings. onCreateView reads the preferences and app context, inflates
 * the layout, then fills a UITableView from SettingsListBuilder's alert items and commits it, with
 * NotificationItemClickListener handling clicks. showAlertDurationDialog and showAlertModeDialog
 * each build a single-choice dialog. Each preselects the current preference by finding its string
 * form in a resource value array, and hands that array to its choice listener.
 */
package com.ixtetor.wifi.android.settings.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtetor.ui.widget.UITableView;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.SettingIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;

import java.util.Arrays;
import java.util.List;

public class ACNNotificationFragment extends Fragment
{
	Context context;
	private View contentView;

	public AppPreferences settings;

	UITableView tableView;
	List items;
	protected View selectedView;

	/**
	 * The table is found inside contentView, so this must run after inflation. Rows must be added
	 * before commit.
	 */
	private void setupTableView() {
		tableView = (UITableView) contentView.findViewById(ViewIds.notificationTableView);
		loadItems();
		tableView.commit();
	}

	/**
	 * Keeps the builder's alert item list in items, has the builder add the rows to the table, and
	 * attaches a click listener that holds this fragment.
	 */
	private void loadItems() {
		items = SettingsListBuilder.getInstance().getAlertItems();
		SettingsListBuilder.getInstance().addAlertItems(tableView);

		NotificationItemClickListener itemClickListener = new NotificationItemClickListener(this);
		tableView.setClickListener(itemClickListener);
	}

	/**
	 * The checked row is the index of the stored alert setting's string in alert_setting_value.
	 * For example, a setting of 30 with values "15", "30", "60" checks row 1. A value not in the
	 * array gives -1, so no row is checked. The labels come from alert_setting and must line up
	 * with the value array.
	 */
	final void showAlertDurationDialog() {
		List list = Arrays.asList(getResources().getStringArray(
				SettingIds.alert_setting_value));

		int i = Integer.valueOf(list.indexOf(String.valueOf(settings.getAlertSetting())));

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
		builder.setTitle(StringResources.settings_online_duration_alert);
		builder.setSingleChoiceItems(SettingIds.alert_setting, i, new OnlineDurationAlertListener(this, list));
		builder.setNegativeButton(StringResources.common_cancel, new OnlineDurationCancelListener(this));

		AlertDialog alertdialog = builder.create();
		if (!alertdialog.isShowing()) {
			alertdialog.show();
		}
	}

	/**
	 * Works like showAlertDurationDialog, but uses the alert mode preference, the alert_mode_value
	 * array for the preselection and alert_mode for the labels.
	 */
	final void showAlertModeDialog() {
		List list = Arrays.asList(getResources().getStringArray(SettingIds.alert_mode_value));
		int i = Integer.valueOf(list.indexOf(String.valueOf(settings.getAlertMode())));

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
		builder.setTitle(StringResources.settings_alert_profile_summary);
		builder.setSingleChoiceItems(SettingIds.alert_mode, i, new OnlineDurationProfileListener(this, list));
		builder.setNegativeButton(StringResources.common_cancel, new OnlineDurationProfileCancelListener(this));


		AlertDialog dialog = builder.create();
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
    	// settings and context are set before setupTableView. context is the application context,
    	// while the dialogs are built on getActivity().
    	settings = WifiApplication.getAppWithLocale().getSettings();
		context = WifiApplication.getAppContext();
    	
    	contentView = inflater.inflate(LayoutIds.settings_fragment_notification, container, false);
    	
    	setupTableView();
    	
    	return contentView;
    }
}
