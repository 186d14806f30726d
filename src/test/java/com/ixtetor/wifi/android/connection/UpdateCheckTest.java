/*
 * Tests that the service's controller, once told it is online, asks the local update stub for a
 * newer app and raises EVENT_NEW_APP_FOUND only when the last check time allows a check. setUp
 * starts the stub with a newer version and its URL, sets the check setting, clears the last check
 * time and creates the service. It then records every event the controller sends to observers, and
 * the tests poll that record.
 */
package com.ixtetor.wifi.android.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtetor.stubs.UpdateServer;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.event.EventType;
import com.ixtetor.wifi.android.service.ACNService;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.util.StringUtils;
import com.ixtetor.wifi.version.ModulePreferences;
import com.ixtetor.wifi.android.common.WifiApplicationStartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Once online, the service's controller asks the update server (UpgradeURL) when the check
 * interval of the settings has passed.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private UpdateServer server;
    private ServiceController<ACNService> serviceController;
    private ConnectionManager controller;
    /**
     * A copy-on-write list, because the observer can add events from another thread while the test
     * thread reads the list.
     */
    private final List<Object> events = new CopyOnWriteArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        WifiApplication app = WifiApplicationStartTest.startedApp();
        // The stub serves a higher version with its download URL, so a check is expected to find a
        // new app.
        server = new UpdateServer(UpdateServer.PORT, "9.0", "http://127.0.0.1:18094/app", "1.5.0",
                new File(UpdateServer.DEFAULT_PHONE_BOOK_FILE)).start();
        new AppPreferences().setCheckForUpgrade("1");
        // The module preferences outlive the application between tests: no check made yet.
        ModulePreferences.getInstance().setLastCheckUpdateTime("");
        serviceController = Robolectric.buildService(ACNService.class).create();
        controller = serviceController.get().getController();
        controller.addObserver(new Observer2() {
            @Override
            public void onEvent(EventSource source, Object event) {
                events.add(event);
            }
        });
    }

    @After
    public void tearDown() {
        serviceController.destroy();
        server.stop();
    }

    @Test
    public void newerAppOnServerRaisesNewAppEvent() throws Exception {
        controller.applyConnectionResult(true, false);

        // The check runs off the test thread, so the test polls for the event for up to 10 s.
        long deadline = System.currentTimeMillis() + 10000;
        while (!events.contains(EventType.EVENT_NEW_APP_FOUND) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(events.contains(EventType.EVENT_NEW_APP_FOUND));
        // The download URL from the server response is stored in the preferences.
        assertEquals("http://127.0.0.1:18094/app", new AppPreferences().getAppUpgradeUrl());
    }

    @Test
    public void noRequestBeforeTheIntervalHasPassed() throws Exception {
        // A last check time of now means the interval has not passed, so no request is expected.
        ModulePreferences.getInstance().setLastCheckUpdateTime(StringUtils.currentTime());

        controller.applyConnectionResult(true, false);
        // An event that never arrives cannot be polled for, so the test waits a fixed 500 ms and
        // checks that none came in that time.
        Thread.sleep(500);

        assertFalse(events.contains(EventType.EVENT_NEW_APP_FOUND));
    }
}
