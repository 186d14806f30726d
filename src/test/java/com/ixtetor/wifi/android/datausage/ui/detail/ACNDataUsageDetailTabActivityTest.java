/*
 * Checks that the detail tab activity opens on its Month tab and that the month activity behind
 * that tab lists today's usage first. The tab's content intent is read from the tab spec and used
 * to build the month activity directly. One row is then inflated through the list adapter and its
 * date and mobile columns are read.
 */
package com.ixtetor.wifi.android.datausage.ui.detail;

import static com.ixtetor.wifi.android.datausage.DataUsageTestSupport.MB;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.datausage.DataUsageTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The usage detail opens on its Month tab, which lists the billing cycle's days, today first.
 */
@RunWith(RobolectricTestRunner.class)
public class ACNDataUsageDetailTabActivityTest {

    @Before
    public void start() throws Exception {
        DataUsageTestSupport.start();
    }

    @Test
    public void theMonthTabListsTodayWithItsUsage() {
        // Only mobile traffic is written (3 MB), so the row's mobile column carries the whole
        // amount.
        DataUsageTestSupport.sample(0, 3 * MB);

        ACNDataUsageDetailTabActivity tabs = Robolectric.buildActivity(ACNDataUsageDetailTabActivity.class).setup().get();
        assertEquals("Month", tabs.getTabHost().getCurrentTabTag());
        // The intent is taken from the Month tab spec, so the month activity below gets the same
        // component and extras the tab would give it.
        Intent content = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("Month")).getContentAsIntent();
        assertEquals(ACNDataUsageDetailMonthActivity.class.getName(), content.getComponent().getClassName());
        Activity month = Robolectric.buildActivity(ACNDataUsageDetailMonthActivity.class, content).setup().get();
        ListView list = (ListView) month.findViewById(ViewIds.datausage_list);

        // Asks the adapter for row 0 with a fresh parent, so the row is inflated even though the
        // list is never laid out.
        android.view.View row = list.getAdapter().getView(0, null, new FrameLayout(month));
        // The date column uses the MM-dd pattern of the current date, so the expected text is
        // computed at run time and not fixed.
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date()),
                ((TextView) row.findViewById(ViewIds.datausage_item_date)).getText().toString());
        assertEquals("3.00M", ((TextView) row.findViewById(ViewIds.datausage_item_mobile)).getText().toString());
    }
}
