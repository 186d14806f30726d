/*
 * Hosts the upgrade settings table and the dialog for choosing how often to check for upgrades.
 * onCreateView loads preferences and the application context, inflates the layout and builds the
 * table, with ItemClickHandler set as the table's click listener. showUpgradeCheckDialog
 * preselects the stored interval and hands picks to UpgradeCheckListener, which writes the
 * preference and updates the row in clickedView.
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
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.android.SettingIds;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.StringResources;

import java.util.Arrays;
import java.util.List;

public class UpgradeSettingsFragment extends Fragment{

    private View rootView;
    public View clickedView;
    /**
     * Application context, used by UpgradeCheckListener to look up subtitle strings.
     */
    Context context;
    public List items;
    public UITableView tableView;
    /**
     * Package-private so listeners in this package can read and write preferences.
     */
    AppPreferences settings;

    private void initUpgradeTable() {
        // tableView must be set before refreshUpgradeItems uses it.
        tableView = (UITableView) rootView.findViewById(ViewIds.upgradeTableView);
        refreshUpgradeItems();
        tableView.commit();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        settings = WifiApplication.getAppWithLocale().getSettings();
        context = WifiApplication.getAppContext();
        rootView = inflater.inflate(LayoutIds.settings_fragment_upgrade, container,
                false);
        initUpgradeTable();
        return rootView;
    }


    public void refreshUpgradeItems() {
        items = SettingsListBuilder.getInstance().getUpgradeItems();
        // Null or empty items hide the table and attach no click listener.
        if (items != null && items.size() > 0) {
            SettingsListBuilder.getInstance().addUpgradeItems(tableView);
            ItemClickHandler clickListener = new ItemClickHandler(this);
            tableView.setClickListener(clickListener);
        } else {
            tableView.setVisibility(View.GONE);
        }
    }

    public void showUpgradeCheckDialog() {
        final String[] checkForUpgradeArray = getResources().getStringArray(SettingIds.check_for_upgrade_value);
        final List<String> checkForUpgradeOptions = Arrays
                .asList(checkForUpgradeArray);
        int upgradeCheck = settings.getCheckForUpgrade();
        // Options are stored as strings, so the int is converted before lookup; e.g. 7 matches
        // "7". A value not in the list gives -1, which preselects no row.
        int selectedIndex = checkForUpgradeOptions.indexOf(String.valueOf(upgradeCheck));
        
        AlertDialog.Builder b = new AlertDialog.Builder(UpgradeSettingsFragment.this.getActivity());
        b.setTitle(StringResources.settings_upgrade_check_new_version);
        b.setSingleChoiceItems(SettingIds.check_for_upgrade, selectedIndex,
                new UpgradeCheckListener(this, checkForUpgradeOptions));
        b.setNegativeButton(StringResources.common_cancel, new EmptyDialogClickListener(this));

        AlertDialog alert = b.create();
        if (alert.isShowing() == false) {
            alert.show();
        }
    }

}
