package com.ixtetor.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;
import android.view.View;

import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.datausage.ui.settings.ACNDataUsageSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The data-usage settings screen builds its rows in UITableViews; a tapped row reaches the
 * screen's listener tagged with its own position, which picks the row's dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UITableViewTest {

    @Test
    public void rowClickReachesListenerWithItsPosition() {
        ACNDataUsageSettingsActivity activity = Robolectric.setupActivity(ACNDataUsageSettingsActivity.class);
        UITableView table = (UITableView) activity.findViewById(ViewIds.settingsTableView);
        assertEquals(2, table.getChildCount());

        View billDateRow = table.getChildAt(1);
        assertEquals(Integer.valueOf(1), billDateRow.getTag());
        billDateRow.performClick();
        // Row 1 is the bill date: a single-choice dialog of the 31 days.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(31, dialog.getListView().getAdapter().getCount());
        dialog.dismiss();

        table.getChildAt(0).performClick();
        // Row 0 is the monthly traffic: an input dialog, no list.
        AlertDialog monthly = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(monthly.getListView());
    }

    @Test
    public void rowsTakeTheirPlaceInTheGroupAndNonClickableRowsStayQuiet() {
        ACNDataUsageSettingsActivity activity = Robolectric.setupActivity(ACNDataUsageSettingsActivity.class);
        UITableView table = new UITableView(activity, null);
        final View[] clicked = new View[1];
        table.setClickListener(new TableClickListener() {
            public void onClick(View row) {
                clicked[0] = row;
            }
        });
        table.addItem(new com.ixtetor.ui.model.TableItem("a"));
        com.ixtetor.ui.model.TableItem quiet = new com.ixtetor.ui.model.TableItem("b", "detail");
        quiet.setClickable(false);
        table.addItem(quiet);
        table.addItem(new com.ixtetor.ui.model.BasicItem("c", "value"));
        assertEquals(0, table.getChildCount());
        table.reloadData();

        assertEquals(3, table.getChildCount());
        table.getChildAt(1).performClick();
        assertNull(clicked[0]);
        table.getChildAt(2).performClick();
        assertSame(table.getChildAt(2), clicked[0]);
        assertEquals(View.GONE, table.getChildAt(1).findViewById(ViewIds.chevron).getVisibility());
    }
}
