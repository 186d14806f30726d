/*
 * Robolectric test of the data-usage screen's navigation bar. The right button must start the
 * data-usage settings activity and leave the screen open. The left button must finish the screen
 * without starting anything.
 */
package com.ixtetor.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.datausage.ui.ACNDataUsageActivity;
import com.ixtetor.wifi.android.datausage.ui.settings.ACNDataUsageSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The data-usage screen's bar: the right button reports non-zero (opens the data-usage settings),
 * the left one reports 0 (closes the screen).
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationBarTest {

    @Test
    public void rightButtonOpensSettingsAndLeftButtonCloses() {
        // setupActivity takes the activity through create, start and resume, so the bar is laid
        // out and its buttons respond to clicks.
        ACNDataUsageActivity activity = Robolectric.setupActivity(ACNDataUsageActivity.class);
        NavigationBar bar = (NavigationBar) activity.findViewById(ViewIds.nav_bar);
        // The bar's children are taken by position: child 0 is the left button and child 1 is the
        // right one.
        View left = bar.getChildAt(0);
        View right = bar.getChildAt(1);
        assertEquals(View.VISIBLE, right.getVisibility());

        right.performClick();
        // The shadow records started intents, so the settings launch can be checked without really
        // starting the activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ACNDataUsageSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.isFinishing());

        left.performClick();
        assertTrue(activity.isFinishing());
        // getNextStartedActivity already returned the settings intent above, so null here means
        // the left click started no further activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
