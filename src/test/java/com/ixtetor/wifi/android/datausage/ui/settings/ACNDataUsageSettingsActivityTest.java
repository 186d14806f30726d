/*
 * Checks the two data-usage settings rows. Row 0 opens a text dialog for the monthly limit and row
 * 1 opens a list dialog for the bill date. Each value entered is written to AppPreferences and
 * shown as that row's subtitle. Every test gets a freshly built activity after the support state
 * is reset.
 */
package com.ixtetor.wifi.android.datausage.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtetor.ui.widget.UITableView;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.datausage.DataUsageTestSupport;
import com.ixtetor.wifi.android.settings.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Data-usage settings: the monthly limit takes five digits at most; the bill date is picked from
 * 1 to 31.
 */
@RunWith(RobolectricTestRunner.class)
public class ACNDataUsageSettingsActivityTest {

    /**
     * Rebuilt for every test by open.
     */
    private ACNDataUsageSettingsActivity activity;

    @Before
    public void open() throws Exception {
        DataUsageTestSupport.start();
        activity = Robolectric.buildActivity(ACNDataUsageSettingsActivity.class).setup().get();
    }

    /**
     * Rows are found by child index in the settings table, so reordering the rows changes which
     * setting a test touches.
     */
    private View settingsRow(int position) {
        return ((UITableView) activity.findViewById(ViewIds.settingsTableView)).getChildAt(position);
    }

    @Test
    public void aSixDigitMonthlyLimitIsRefused() {
        View limitRow = settingsRow(0);
        limitRow.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();

        // Six digits go in; the stored limit below keeps the first five, 12345.
        input.setText("123456");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets queued main-thread work from the positive button finish before the preferences are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The limit is stored as a string and shown with an M suffix.
        assertEquals("12345", new AppPreferences().getDatausageMonthlySettings());
        assertEquals("12345M", ((TextView) limitRow.findViewById(ViewIds.subtitle)).getText().toString());
    }

    @Test
    public void theBillDatePickedIsStored() {
        settingsRow(1).performClick();
        // Items are zero-based and start at day 1, so item 14 is day 15.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(14);

        assertEquals(15, new AppPreferences().getDatausageMonthlyBillDate());
        assertEquals("15", ((TextView) settingsRow(1).findViewById(ViewIds.subtitle)).getText().toString());
    }
}
