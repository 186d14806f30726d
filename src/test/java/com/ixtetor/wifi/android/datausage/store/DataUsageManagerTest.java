/*
 * Tests of DataUsageManager over DataUsage.db: the traffic alert, the bill-day start of usage
 * totals, and the archiving of a finished day with its location. Before each test,
 * DataUsageTestSupport waits for the application start and drops the data-usage singletons, so
 * each test gets new instances. Traffic comes in through that class's sample helpers. The history
 * table is written directly through DataUsageDbHelper, and notifications and location are read
 * from or set on the system service shadows.
 */
package com.ixtetor.wifi.android.datausage.store;

import static com.ixtetor.wifi.android.datausage.DataUsageTestSupport.MB;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;

import com.ixtetor.wifi.android.datausage.DataUsageTestSupport;
import com.ixtetor.wifi.android.settings.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The sampled usage in DataUsage.db: the traffic alert, the billing cycle's start and the
 * archiving of a finished day.
 */
@RunWith(RobolectricTestRunner.class)
public class DataUsageManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        DataUsageTestSupport.start();
    }

    /**
     * Counts the notifications posted so far through the notification manager's shadow.
     */
    private int notificationCount() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).size();
    }

    @Test
    public void crossingAnAlertPercentagePostsOneNotification() {
        AppPreferences prefs = new AppPreferences();
        prefs.setDatausageMonthlySettings("10");
        prefs.setDatausageWarn(true);

        // Mobile usage reaches 7 MB against the monthly setting of 10, and no alert is posted yet.
        DataUsageTestSupport.sample(0, 7 * MB);
        assertEquals(0, notificationCount());

        // The total reaches 8.5 MB; one notification is posted and 80 is stored as the alerted
        // percent.
        DataUsageTestSupport.sample(0, 3 * MB / 2);
        assertEquals(1, notificationCount());
        assertEquals(80, prefs.getInt("DataUsageAlertedPercent", 0));

        // The total reaches 8.75 MB, and the alerted percent is still 80, so that alert is not
        // raised again.
        DataUsageTestSupport.sample(0, MB / 4);
        assertEquals(80, prefs.getInt("DataUsageAlertedPercent", 0));
    }

    @Test
    public void theBillingCycleStartsOnTheBillDate() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        ContentValues row = new ContentValues();
        // Writes yesterday's history row with 3 MB of mobile traffic sent, outside the manager's
        // own sampling.
        row.put("Date", DataUsageDbHelper.formatDate(yesterday.getTime()));
        row.put("MobileSent", 3 * MB);
        SQLiteDatabase db = new DataUsageDbHelper(context).getWritableDatabase();
        db.insert(DataUsageDbHelper.HISTORY_TRAFFIC_TABLE, null, row);
        // The helper's connection is closed before the manager reads the table.
        db.close();
        DataUsageTestSupport.sample(0, MB);

        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Counting from yesterday's day of month includes the history row: 3 MB + 1 MB = 4 MB.
        // Counting from today's day gives only today's 1 MB.
        TrafficRecord fromYesterday = DataUsageManager.getInstance().getUsageSinceDay(yesterday.get(Calendar.DAY_OF_MONTH));
        TrafficRecord fromToday = DataUsageManager.getInstance().getUsageSinceDay(today);

        assertEquals(4 * MB, fromYesterday.getMobileSent() + fromYesterday.getMobileReceived());
        assertEquals(MB, fromToday.getMobileSent() + fromToday.getMobileReceived());
    }

    @Test
    public void theDayRolloverArchivesTheDaysTrafficByPlace() {
        Location place = new Location(LocationManager.GPS_PROVIDER);
        place.setLatitude(22.3);
        place.setLongitude(114.17);
        place.setTime(System.currentTimeMillis());
        // Sets the GPS fix that archiving records with the day's traffic.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, place);
        Calendar lateYesterday = Calendar.getInstance();
        lateYesterday.add(Calendar.DATE, -1);
        lateYesterday.set(Calendar.HOUR_OF_DAY, 23);
        // Samples at 23:00 yesterday with 2 MB of Wi-Fi and 1 MB of mobile traffic, so today's row
        // carries yesterday's date.
        DataUsageTestSupport.sampleAt(lateYesterday.getTime(), 2 * MB, MB);

        DataUsageManager manager = DataUsageManager.getInstance();
        manager.archiveTodayTraffic();

        // Newest first: the cleared row for today, then the archived row for yesterday.
        List<TrafficRecord> recent = manager.getRecentDays(2);
        TrafficRecord today = recent.get(0);
        TrafficRecord yesterday = recent.get(1);
        assertEquals(0, today.getWifiSent() + today.getWifiReceived() + today.getMobileSent() + today.getMobileReceived());
        assertEquals(2 * MB, yesterday.getWifiSent() + yesterday.getWifiReceived());
        List<TrafficRecord> map = manager.getTrafficMap(lateYesterday.getTime());
        assertEquals(1, map.size());
        // A latitude of 22.3 is stored scaled by one million, as 22300000.
        assertEquals(22300000, map.get(0).getLatitude());
        assertEquals(MB, map.get(0).getMobileSent() + map.get(0).getMobileReceived());
    }
}
