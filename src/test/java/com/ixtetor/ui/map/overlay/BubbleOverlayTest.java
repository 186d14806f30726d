package com.ixtetor.ui.map.overlay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.ui.map.TapControlledMapView;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.datausage.ui.map.ACNDataUsageMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The traffic map: a tap on a marker opens its bubble with the marker's traffic text, a tap off
 * the markers closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleOverlayTest {

    @Test
    public void tapOnMarkerOpensBubbleAndTapElsewhereClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ACNDataUsageMapActivity.class)
                .putExtra("today", "today");
        ACNDataUsageMapActivity activity = Robolectric.buildActivity(ACNDataUsageMapActivity.class, intent)
                .setup().get();
        TapControlledMapView map = (TapControlledMapView) activity.findViewById(ViewIds.datausage_mapview);
        // With no traffic recorded there is one zero marker, and the map is centred on it.
        tap(map, map.getWidth() / 2, map.getHeight() / 2 - 4);
        View bubble = map.getChildAt(0);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("2G/3G :  0M", ((TextView) bubble.findViewById(ViewIds.balloon_item_title)).getText().toString());
        assertEquals("Wi-Fi : 0M", ((TextView) bubble.findViewById(ViewIds.balloon_item_snippet)).getText().toString());

        tap(map, 4, 4);
        assertEquals(View.GONE, bubble.getVisibility());
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
