/*
 * Screen of data-usage settings split into three tables: monthly traffic and bill date, accurate
 * monitoring, and traffic alert. onCreate builds the navigation bar. Then, for each table, it
 * finds the view, asks the DataUsageSettingsItems singleton for the row type codes, adds rows and
 * a click listener, and commits the table. The click listeners store the tapped row in
 * selectedView before opening a dialog or toggling a flag, and the dialog listeners later write
 * that row's subtitle, so selectedView must be set before any dialog is shown. Every listener
 * reads and writes settings through the shared dataUsageSettings instance.
 */
package com.ixtetor.wifi.android.datausage.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.ixtetor.ui.widget.NavigationBar;
import com.ixtetor.ui.widget.UITableView;
import com.ixtetor.wifi.android.LayoutIds;
import com.ixtetor.wifi.android.SettingIds;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;

import java.util.Arrays;
import java.util.List;

/**
 * Display options to manage traffic usage settings such as billing cycle, warnings etc.
 */
public class ACNDataUsageSettingsActivity extends Activity {

    private NavigationBar navigationBar;
    /**
     * Created in onCreate before any table, so every listener can read and write the stored
     * settings through it.
     */
    AppPreferences dataUsageSettings;
    UITableView settingsTable;
    UITableView monitorTable;
    UITableView alertTable;
    /**
     * These are the same list objects the singleton returns. Listeners index them with a row
     * view's integer tag to get the row type code.
     */
    List mainRowTypes;
    List monitorRowTypes;
    List alertRowTypes;
    /**
     * The row clicked most recently; the dialog listeners update the subtitle found inside it.
     */
    View selectedView;
    /**
     * Number of day labels offered in the bill date dialog, from 1 to 31.
     */
    int billDayCount = 31;

    /**
     * A single watcher shared by every number input this activity creates.
     */
    TextWatcher inputWatcher = new InputWatcher(this);

    private void setupNavigationBar() {
        navigationBar = (NavigationBar) findViewById(ViewIds.nav_bar);
        navigationBar.setBarTitle(getString(StringResources.data_usage_settings));
        navigationBar.setButtonWidth(WifiApplication.getAppWithLocale().iconSize);
        navigationBar.setButtonHeight(WifiApplication.getAppWithLocale().iconSize);

        navigationBar.setLeftBarButton("");

        SettingsNavigationListener navigationListener = new SettingsNavigationListener(this);

        navigationBar.setNavigationBarListener(navigationListener);
    }

    private void setupSettingsTable() {
        mainRowTypes = DataUsageSettingsItems.getInstance().getMainRowTypes();
        // An empty or missing list hides the whole table instead of leaving an empty section.
        if (mainRowTypes == null || mainRowTypes.size() <= 0) {
            settingsTable.setVisibility(View.GONE);
        } else {
            DataUsageSettingsItems.getInstance().addMainRows(settingsTable);
            MainRowClickListener listener = new MainRowClickListener(this);
            settingsTable.setClickListener(listener);
        }
    }

    private EditText createNumberInput() {
        final EditText input = new EditText(this);

        InputFilter filterArray[] = new InputFilter[1];
        // Caps typed input at five characters; InputWatcher also clears any text longer than that.
        filterArray[0] = new InputFilter.LengthFilter(5);

        input.setFilters(filterArray);
        // Uses the numeric input class, so the keyboard offers digits.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.addTextChangedListener(inputWatcher);
        return input;
    }

    final void showMonthlyTrafficDialog() {
        EditText input = createNumberInput();

        String monthSize = dataUsageSettings.getDatausageMonthlySettings();
        // The field is pre-filled with the stored value, so confirming without editing keeps that
        // value.
        if(!TextUtils.isEmpty(monthSize)) {
            input.setText(monthSize);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(StringResources.data_usage_monthly_traffic_title);

        alertDialogBuilder.setView(input);

        // The positive listener gets this same EditText so it can read the entered text when OK is
        // pressed.
        MonthlyTrafficClickListener positiveListener = new MonthlyTrafficClickListener(this, input);
        MonthlyTrafficCancelListener cancelListener = new MonthlyTrafficCancelListener(this);
        alertDialogBuilder.setPositiveButton(StringResources.common_ok, positiveListener);
        alertDialogBuilder.setNegativeButton(StringResources.common_cancel, cancelListener);

        AlertDialog dialog = alertDialogBuilder.create();
        if(!dialog.isShowing())
            dialog.show();
    }

    final void showBillDateDialog() {
        String[] billDaySize = new String[billDayCount];
        for (int i = 0; i < billDayCount; i++) {
            // Labels are 1-based: position 0 shows "1" and position 30 shows "31".
            billDaySize[i] = String.valueOf(i+1);
        }

        // The shown labels and the stored values come from different sources. Picking a position
        // stores billDates.get(position), so the resource array needs an entry for each of the 31
        // positions.
        List billDates = Arrays.asList(getResources().getStringArray(SettingIds.monthly_bill_date_value));
        // Looks up the stored bill date among the resource values. When it is not there, indexOf
        // gives -1 and the dialog opens with nothing checked.
        int index = Integer.valueOf(billDates.indexOf(String.valueOf(dataUsageSettings.getDatausageMonthlyBillDate())));

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle(StringResources.data_usage_settle_date_summary);

        BillDateChoiceListener choiceListener = new BillDateChoiceListener(this, billDates);
        alertBuilder.setSingleChoiceItems(billDaySize, index, choiceListener);

        BillDateCancelListener cancelListener = new BillDateCancelListener(this);
        alertBuilder.setNegativeButton(StringResources.common_cancel, cancelListener);
        AlertDialog dialog = alertBuilder.create();

        if(!dialog.isShowing())
            dialog.show();
    }

    private void setupMonitorTable() {
        monitorRowTypes = DataUsageSettingsItems.getInstance().getMonitorRowTypes();
        if (monitorRowTypes == null || monitorRowTypes.size() <= 0) {
            monitorTable.setVisibility(View.GONE);
        } else {
            DataUsageSettingsItems.getInstance().addMonitorRows(monitorTable);
            AccurateMonitorClickListener listener = new AccurateMonitorClickListener(this);
            monitorTable.setClickListener(listener);
        }
    }

    private void setupAlertTable() {
        alertRowTypes = DataUsageSettingsItems.getInstance().getAlertRowTypes();

        if (alertRowTypes == null || alertRowTypes.size() <= 0) {
            alertTable.setVisibility(View.GONE);
        } else {
            DataUsageSettingsItems.getInstance().addAlertRows(alertTable);
            TrafficAlertClickListener listener = new TrafficAlertClickListener(this);
            alertTable.setClickListener(listener);
        }
    }

    @Override
    protected void onCreate(Bundle icicle) {
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(icicle);
        setContentView(LayoutIds.datausage_settings);

        dataUsageSettings = new AppPreferences();

        setupNavigationBar();

        settingsTable = (UITableView) findViewById(ViewIds.settingsTableView);
        // Each table field is assigned before its setup method, which reads it. Commit is called
        // only after that method has added rows or hidden the table.
        setupSettingsTable();
        settingsTable.commit();
        monitorTable = (UITableView) findViewById(ViewIds.monitorTableView);
        setupMonitorTable();
        monitorTable.commit();
        alertTable = (UITableView) findViewById(ViewIds.warnTableView);
        setupAlertTable();
        alertTable.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session opens here and closes in onStop, together with the timed page-view event.
        WifiApplication.getAppWithLocale().getAnalytics().startSession(this);
        WifiApplication.getAppWithLocale().getAnalytics().logEventWithFlag("View Datausage Settings Page", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WifiApplication.getAppWithLocale().getAnalytics().stopTimedEvent("View Datausage Settings Page");
        WifiApplication.getAppWithLocale().getAnalytics().endSession(this);
    }
}
