package com.pelvelor.wifi.android.settings;

import com.ixtetor.wifi.android.settings.fragment.AboutSettingsManager;
import com.ixtetor.wifi.android.settings.fragment.SettingsListBuilder;
import com.pelvelor.wifi.android.settings.fragment.AboutItems;
import com.pelvelor.wifi.android.settings.fragment.SettingsItems;
import com.ixtetor.wifi.android.common.WifiApplicationStartTest;

import java.lang.reflect.Field;

/**
 * Waits until the application has started the roaming library (initSdks ends by setting
 * iconSize), and drops the row builders a previous test's application made.
 */
final class SettingsTestSupport {

    static void start() throws Exception {
        WifiApplicationStartTest.startedApp();
        Object[][] singletons = { { SettingsItems.class, "instance" }, { SettingsListBuilder.class, "instance" },
            { AboutItems.class, "instance" }, { AboutSettingsManager.class, "instance" } };
        for (Object[] singleton : singletons) {
            Field field = ((Class<?>) singleton[0]).getDeclaredField((String) singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
