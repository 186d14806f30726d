/*
 * Checks the traffic map of a past day. Two samples are written yesterday, each after a different
 * location has been made current, and then the day is archived. The bill date is set to
 * yesterday's day of month so that the month list reaches back to yesterday. Clicking the second
 * row starts the map activity, whose overlay must hold one item per sampled place. The order of
 * steps matters, because the test relies on each sample being tagged with the location current
 * when it is written.
 */
package com.ixtetor.wifi.android.datausage.ui.map;

import static com.ixtetor.wifi.android.datausage.DataUsageTestSupport.MB;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.datausage.DataUsageTestSupport;
import com.ixtetor.wifi.android.datausage.store.DataUsageManager;
import com.ixtetor.wifi.android.datausage.ui.detail.ACNDataUsageDetailMonthActivity;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.location.LocationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The traffic map of an archived day, opened from its row in the month list: one marker for each
 * place the day's traffic was sampled at.
 */
@RunWith(RobolectricTestRunner.class)
public class ACNDataUsageMapActivityTest {

    @Before
    public void start() throws Exception {
        DataUsageTestSupport.start();
    }

    /**
     * Builds a GPS location at the given coordinates, stamped with the current time.
     */
    private static Location place(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void aDaysMapShowsAMarkerPerPlace() {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Sets the last known location that the first sample is expected to pick up.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, place(22.30, 114.17));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Samples at 10:00 and 20:00 yesterday keep both on the same day, well away from midnight.
        yesterday.set(Calendar.HOUR_OF_DAY, 10);
        DataUsageTestSupport.sampleAt(yesterday.getTime(), MB, MB);
        // Creates the LocationProvider singleton before the simulated fix, so the provider exists
        // when the update arrives.
        LocationProvider.getInstance();
        shadowOf(locationManager).simulateLocation(place(22.40, 113.90));
        // Runs queued main-looper work so the new fix is delivered before the second sample is
        // written.
        shadowOf(Looper.getMainLooper()).idle();
        yesterday.set(Calendar.HOUR_OF_DAY, 20);
        DataUsageTestSupport.sampleAt(yesterday.getTime(), 2 * MB, 0);
        // Moves the sampled traffic into the archive that the month list and the map read from.
        DataUsageManager.getInstance().archiveTodayTraffic();
        // With the bill date on yesterday's day of month, the cycle starts yesterday: today sits
        // at position 0 and yesterday at position 1.
        new AppPreferences().setDatausageMonthlyBillDate(String.valueOf(yesterday.get(Calendar.DAY_OF_MONTH)));

        ACNDataUsageDetailMonthActivity month = Robolectric.buildActivity(ACNDataUsageDetailMonthActivity.class).setup().get();
        ListView list = (ListView) month.findViewById(ViewIds.datausage_list);
        // Position 1 is yesterday's row.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(month).getNextStartedActivity();
        assertEquals(ACNDataUsageMapActivity.class.getName(), intent.getComponent().getClassName());

        ACNDataUsageMapActivity map = Robolectric.buildActivity(ACNDataUsageMapActivity.class, intent).setup().get();
        assertEquals(2, map.trafficOverlay.size());
        // The first item's snippet starts with the Wi-Fi figure.
        assertTrue(map.trafficOverlay.createItem(0).getSnippet().startsWith("Wi-Fi"));
    }
}
