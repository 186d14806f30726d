/*
 * Robolectric tests of the city picker. openPicker seeds HotspotLocalDao with five Hong Kong
 * items, each holding a city name in its language field, then launches the picker for Hong Kong
 * with Central as the requested city. One test touches the letter index and checks which row gets
 * selected. The other types into the filter box, checks that the match list replaces the sectioned
 * list, picks a match and reads it back from the result intent.
 */
package com.ixtetor.ui.listviewfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixtetor.wifi.android.map.download.HotspotLocalDao;
import com.ixtetor.wifi.android.map.model.MapItem;
import com.pelvelor.wifi.android.R;
import com.pelvelor.wifi.android.map.search.ThreeCityIndexableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The carrier city picker: cities under letter headers with a letter index, and a filter box whose
 * matches replace the sectioned list; picking a match returns it.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexableListActivityTest {

    private ThreeCityIndexableActivity openPicker() {
        // The DAO is a shared instance, so hotspots saved by another test would otherwise add
        // cities and change the sections.
        HotspotLocalDao.getInstance().clearHotspots();
        for (String city : new String[] {"Central", "Admiralty", "Wan Chai", "Causeway Bay", "Mong Kok"}) {
            MapItem item = new MapItem();
            item.setRegionCode("HK");
            item.setLanguage(city);
            HotspotLocalDao.getInstance().saveHotspot(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThreeCityIndexableActivity.class)
                .putExtra("request_country", "Hong Kong").putExtra("request_city", "Central");
        return Robolectric.buildActivity(ThreeCityIndexableActivity.class, intent).setup().get();
    }

    @Test
    public void indexLetterSelectsItsSection() {
        ThreeCityIndexableActivity activity = openPicker();
        ListView sections = (ListView) activity.findViewById(R.id.section_list_view);
        LinearLayout index = (LinearLayout) activity.findViewById(R.id.list_index);
        // A, C, M, W: one letter per section
        assertEquals(4, index.getChildCount());
        // Sorted, the cities give A: Admiralty; C: Causeway Bay, Central; M: Mong Kok; W: Wan
        // Chai, so position 0 is the "A" header and position 1 is its city.
        assertTrue(activity.sectionAdapter.isSectionHeader(0));
        assertEquals("Admiralty", activity.sectionAdapter.getItem(1));

        // The four letters share the strip's height, so A covers 0 to 1/4, C covers 1/4 to 2/4 and
        // M covers 2/4 to 3/4. 2.5/4 is the middle of M's band, and x = 2 keeps the touch inside
        // the strip.
        float y = index.getHeight() * 2.5f / 4; // "M"
        long now = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, y, 0));
        // Runs the work posted to the main looper, so the selection has happened before the
        // assertion.
        ShadowLooper.idleMainLooper();
        // the header is not selectable: its first city is
        assertEquals("Mong Kok", sections.getSelectedItem());
    }

    @Test
    public void filterShowsMatchesAndPickingOneReturnsIt() {
        ThreeCityIndexableActivity activity = openPicker();
        EditText query = (EditText) activity.findViewById(R.id.search_query);
        ListView matches = (ListView) activity.findViewById(R.id.search_list_view);

        // Expects the filter to ignore case, so "WAN" matches Wan Chai and none of the other four
        // cities.
        query.setText("WAN");
        assertEquals(View.VISIBLE, matches.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.section_list_view).getVisibility());
        assertEquals(1, matches.getCount());
        ShadowLooper.idleMainLooper();
        // Clicking the only row, position 0, should finish with a result whose response_city extra
        // is the picked city.
        matches.performItemClick(matches.getChildAt(0), 0, 0);
        assertEquals("Wan Chai", shadowOf(activity).getResultIntent().getStringExtra("response_city"));

        // An empty query hides the matches again and brings back the sectioned list.
        query.setText("");
        assertEquals(View.GONE, matches.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.section_list_view).getVisibility());
    }
}
