/*
 * Checks that usage sampled today reaches the overview screen. DataUsageTestSupport.start resets
 * state before each test. One sample writes a Wi-Fi and a mobile amount, and the built activity is
 * then read back through its TextViews and its bar chart. The same sample feeds both today's
 * totals and the billing cycle's totals, so the two rows show the same figures.
 */
package com.ixtetor.wifi.android.datausage.ui;

import static com.ixtetor.wifi.android.datausage.DataUsageTestSupport.MB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.datausage.DataUsageTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The data-usage overview: today's and the billing cycle's totals and the bar chart.
 */
@RunWith(RobolectricTestRunner.class)
public class ACNDataUsageActivityTest {

    @Before
    public void start() throws Exception {
        DataUsageTestSupport.start();
    }

    /**
     * Casts to TextView, so the id must name a text view or the cast fails.
     */
    private static String text(ACNDataUsageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void samplesWrittenTodayShowInTheTotalsAndTheChart() {
        // Writes 2 MB of Wi-Fi and 1 MB of mobile traffic; the assertions below show the Wi-Fi
        // amount comes first.
        DataUsageTestSupport.sample(2 * MB, MB);

        ACNDataUsageActivity activity = Robolectric.buildActivity(ACNDataUsageActivity.class).setup().get();

        assertEquals("2.00", text(activity, ViewIds.datausage_top_today_wifi));
        // The unit is shown in its own view, apart from the number.
        assertEquals("M", text(activity, ViewIds.datausage_top_today_wifi_unit));
        assertEquals("1.00", text(activity, ViewIds.datausage_top_today_mobile));
        assertEquals("2.00", text(activity, ViewIds.datausage_top_month_wifi));
        assertEquals("1.00", text(activity, ViewIds.datausage_top_month_mobile));
        // The bottom form joins number and unit in one string: "2.00" plus "M".
        assertEquals("2.00M", text(activity, ViewIds.datausage_bottom_form_today_wifi));
        ViewGroup chart = (ViewGroup) activity.findViewById(ViewIds.barchart);
        // A single sample gives the chart a single child.
        assertEquals(1, chart.getChildCount());
        assertTrue(chart.getChildAt(0) instanceof b.a.b_2);
    }
}
