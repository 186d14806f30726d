package com.ixtetor.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.datausage.ui.settings.ACNDataUsageSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A UITableView shows its items once reloaded; a tap on a clickable row reaches the listener, a
 * row set not clickable stays quiet and hides its chevron.
 */
@RunWith(RobolectricTestRunner.class)
public class UITableViewTest {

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
