package com.ixtetor.wifi.android.datausage;

import com.ixtetor.wifi.android.datausage.store.DataUsageManager;
import com.ixtetor.wifi.android.datausage.store.TrafficSnapshot;
import com.ixtetor.wifi.android.datausage.ui.UsageChartData;
import com.ixtetor.wifi.android.datausage.ui.settings.DataUsageSettingsItems;
import com.ixtetor.wifi.location.LocationProvider;
import com.ixtetor.wifi.android.common.WifiApplicationStartTest;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * Waits for the application start and drops the data-usage singletons a previous test's
 * application made, so each test reads its own DataUsage.db and preferences.
 */
public final class DataUsageTestSupport {

    public static final long MB = 1024L * 1024L;

    public static void start() throws Exception {
        WifiApplicationStartTest.startedApp();
        Class<?>[] singletons = { DataUsageManager.class, UsageChartData.class, DataUsageSettingsItems.class, LocationProvider.class };
        for (Class<?> type : singletons) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Samples taken a moment ago: the counters' baseline, then the counters grown by the given bytes. */
    public static void sample(long wifiBytes, long mobileBytes) {
        sampleAt(new Date(System.currentTimeMillis() - 1000), wifiBytes, mobileBytes);
    }

    /** Samples as the service takes them at the given time (the baseline first, when there is none). */
    public static void sampleAt(Date when, long wifiBytes, long mobileBytes) {
        DataUsageManager manager = DataUsageManager.getInstance();
        TrafficSnapshot last = TrafficSnapshot.load();
        if (last.getDate() == null) {
            manager.updateTodayTraffic(new TrafficSnapshot(when, 0, 0, 0, 0));
            last = TrafficSnapshot.load();
        }
        manager.updateTodayTraffic(new TrafficSnapshot(when, last.getWifiSent() + wifiBytes / 2,
                last.getWifiReceived() + wifiBytes - wifiBytes / 2, last.getMobileSent() + mobileBytes / 2,
                last.getMobileReceived() + mobileBytes - mobileBytes / 2));
    }
}
