/*
 * Checks the connection history activity against records written through HistoryStore. With two
 * records, the list is visible and shows the newer attempt first. With no records, the empty label
 * is visible and the list is invisible. Each test first waits for the application start through
 * WifiApplicationStartTest.startedApp.
 */
package com.ixtetor.wifi.android.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.session.SessionInfo;
import com.ixtetor.wifi.android.common.WifiApplicationStartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The connection history lists the rows written to usage_history, newest first, or its empty
 * label when there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class ACNHistoryActivityTest {

    @Before
    public void waitForAppStart() throws Exception {
        WifiApplicationStartTest.startedApp();
    }

    /**
     * Builds a session record with a fixed user name; only the SSID, attempt time and status
     * differ between rows.
     */
    private static SessionInfo session(String ssid, String attemptTime, int status) {
        SessionInfo info = new SessionInfo();
        info.setSsid(ssid);
        info.setUsername("demo01");
        info.setAttemptTime(attemptTime);
        info.setStatus(status);
        return info;
    }

    /**
     * Inflates one row through the adapter with a throwaway parent and reads the text of one view
     * in it.
     */
    private static String rowText(ListView list, int position, int viewId) {
        View row = list.getAdapter().getView(position, null, new FrameLayout(list.getContext()));
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    @Test
    public void writtenRowsAreListedNewestFirst() {
        // Records are written oldest first, so the list must reverse them for the newer one to
        // lead.
        HistoryStore.getInstance().saveRecord(session("DemoWiFi", "2026-12-15 08:00:00", 0));
        HistoryStore.getInstance().saveRecord(session("CityHotspot", "2026-12-16 09:30:00", 1040));

        ACNHistoryActivity activity = Robolectric.buildActivity(ACNHistoryActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(ViewIds.historylist);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // The SSID view is matched by prefix only.
        assertTrue(rowText(list, 0, ViewIds.history_ssid).startsWith("CityHotspot"));
        // The attempt time is shown exactly as it was stored.
        assertEquals("2026-12-16 09:30:00", rowText(list, 0, ViewIds.history_attemp_time));
        assertTrue(rowText(list, 1, ViewIds.history_ssid).startsWith("DemoWiFi"));
    }

    @Test
    public void withoutRowsTheEmptyLabelShows() {
        ACNHistoryActivity activity = Robolectric.buildActivity(ACNHistoryActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.norecord_label).getVisibility());
        // INVISIBLE, not GONE, so the list keeps its layout space.
        assertEquals(View.INVISIBLE, activity.findViewById(ViewIds.historylist).getVisibility());
    }
}
