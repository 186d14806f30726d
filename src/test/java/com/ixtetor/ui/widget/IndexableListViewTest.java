/*
 * Robolectric test of the country picker's index strip. It saves three region codes to
 * HotspotLocalDao and opens the picker with no requested country. It then touches letters on the
 * strip at the list's right edge and checks which country row becomes selected.
 */
package com.ixtetor.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.map.download.HotspotLocalDao;
import com.ixtetor.wifi.android.map.model.MapItem;
import com.ixtetor.wifi.android.map.search.ACNCountryIndexableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The country picker lists the downloaded countries in an IndexableListView; touching a letter
 * on its index strip selects the first country of that letter, or of the nearest letter before.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexableListViewTest {

    @Test
    public void touchingIndexLetterSelectsItsFirstRow() {
        // Clears the shared DAO so that only these three countries are listed.
        HotspotLocalDao.getInstance().clearHotspots();
        for (String code : new String[] {"SG", "HK", "MO"}) {
            MapItem item = new MapItem();
            item.setRegionCode(code);
            item.setLanguage("All");
            HotspotLocalDao.getInstance().saveHotspot(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACNCountryIndexableActivity.class)
                .putExtra("request_country", "");
        ACNCountryIndexableActivity activity = Robolectric.buildActivity(ACNCountryIndexableActivity.class, intent)
                .setup().get();
        IndexableListView list = (IndexableListView) activity.findViewById(ViewIds.listview);
        // The rows sort by country name, not by code, so HK's "Hong Kong" comes before Macau and
        // Singapore.
        assertEquals("Hong Kong", list.getItemAtPosition(0));

        // The strip holds the adapter's 27 sections "#", "A".."Z".
        touchSection(list, 'S' - 'A' + 1);
        // 'S' - 'A' + 1 = 19, because "#" takes section 0; Singapore is the first S country.
        assertEquals("Singapore", list.getSelectedItem());
        // Section 14 is N, which has no country, so the selection falls back to the nearest letter
        // before it that has one: M, Macau.
        touchSection(list, 'N' - 'A' + 1);
        assertEquals("Macau", list.getSelectedItem());
    }

    private static void touchSection(IndexableListView list, int section) {
        // Two pixels in from the right edge, where the index strip is drawn.
        float x = list.getWidth() - 2;
        // The height is split into 27 equal bands, and the touch lands in the middle of one. For
        // S, y = 19.5 × height / 27.
        float y = (section + 0.5f) * list.getHeight() / 27;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the selection posted by the touch run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }
}
