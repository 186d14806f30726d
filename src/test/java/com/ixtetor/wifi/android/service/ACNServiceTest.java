package com.ixtetor.wifi.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.ixtetor.stubs.HotspotGateway;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.connection.ConnectionManager;
import com.ixtetor.wifi.android.connection.EventSource;
import com.ixtetor.wifi.android.connection.Observer2;
import com.ixtetor.wifi.android.connection.OnlineType;
import com.ixtetor.wifi.android.event.EventType;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.android.state.NoInetAccessState;
import com.ixtetor.wifi.android.state.OnlineState;
import com.ixtetor.wifi.cookie.CookieManager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The service's jobs on a device joined to the partner network DemoWiFi, with the hotspot
 * gateway stand-in behind the checking page: auto login when the first check finds the portal,
 * a rejected password, logoff, the boot start and the connection-duration alert.
 */
@RunWith(RobolectricTestRunner.class)
public class ACNServiceTest {

    private WifiApplication app;
    private HotspotGateway gateway;
    private AppPreferences prefs;
    private final List<Object> events = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        app = (WifiApplication) RuntimeEnvironment.getApplication();
        long deadline = System.currentTimeMillis() + 20000;
        while (app.iconSize == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        gateway = new HotspotGateway(HotspotGateway.PORT).start();

        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        ScanResult partner = new ScanResult();
        partner.SSID = "DemoWiFi";
        partner.BSSID = "02:00:00:00:00:01";
        partner.capabilities = "[ESS]";
        partner.level = -50;
        shadowOf(wm).setScanResults(Arrays.asList(partner));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("DemoWiFi");
        shadowOf(info).setBSSID(partner.BSSID);
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wm).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        prefs = new AppPreferences();
        prefs.setUsername("demo01");
        prefs.setPassword("demopass01");
        prefs.setAutoLogin(true);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    private ConnectionManager startService() {
        ServiceController<ACNService> service = Robolectric.buildService(ACNService.class).create();
        ConnectionManager controller = service.get().getController();
        controller.addObserver(new Observer2() {
            public void onEvent(EventSource source, Object event) {
                synchronized (events) {
                    events.add(event);
                }
            }
        });
        return controller;
    }

    private void waitFor(ConnectionManager controller, Class<?> state) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!state.isInstance(controller.getState()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("state is " + controller.getState(), state.isInstance(controller.getState()));
    }

    private boolean seen(EventType event) {
        synchronized (events) {
            return events.contains(event);
        }
    }

    private ConnectionManager loggedIn() throws InterruptedException {
        ConnectionManager controller = startService();
        waitFor(controller, OnlineState.class);
        return controller;
    }

    @Test
    public void firstCheckFindsPortalAndAutoLoginGoesOnline() throws Exception {
        ConnectionManager controller = loggedIn();

        assertEquals(OnlineType.ONLINE_TYPE_IXTETOR, ((OnlineState) controller.getState()).getOnlineType());
        assertEquals("demo01", gateway.getSessionUser());
        assertTrue(seen(EventType.EVENT_LOGIN_SUCCESS));
        assertTrue(CookieManager2.getInstance().isValidForSsid("DemoWiFi"));
        assertTrue(controller.isLoggedIn());
    }

    @Test
    public void wrongPasswordGivesRejectCodeAndItsMessage() throws Exception {
        prefs.setPassword("wrong");
        ConnectionManager controller = startService();

        long deadline = System.currentTimeMillis() + 15000;
        while (!seen(EventType.EVENT_LOGIN_FAILED) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(seen(EventType.EVENT_LOGIN_FAILED));
        assertEquals(100, EventType.EVENT_LOGIN_FAILED.getCurrentValue());
        assertEquals(app.getString(StringResources.main_err_invalid_account),
                app.getErrorMessage(app, EventType.EVENT_LOGIN_FAILED.getCurrentValue()));
        waitFor(controller, NoInetAccessState.class);
        assertNull(gateway.getSessionUser());
    }

    @Test
    public void logoffClosesTheSession() throws Exception {
        ConnectionManager controller = loggedIn();
        prefs.setAutoLogin(false);

        controller.disconnect();

        waitFor(controller, NoInetAccessState.class);
        assertNull(gateway.getSessionUser());
        assertTrue(seen(EventType.EVENT_LOGOFF_SUCCESS));
        assertNull(CookieManager2.getInstance().getCookie());
    }

    @Test
    public void bootBroadcastStartsServiceInForeground() {
        prefs.preferences.edit().putBoolean("auto_startup", true).commit();

        new ACNBootActionReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(ACNService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.ixtetor.android.apis.FOREGROUND", started.getAction());
    }

    @Test
    public void durationAlarmPostsNotification() throws Exception {
        prefs.setAlertSetting("30");
        ServiceController<ACNService> service = Robolectric.buildService(ACNService.class).create();
        ConnectionManager controller = service.get().getController();
        waitFor(controller, OnlineState.class);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            if (AlarmManager.ELAPSED_REALTIME_WAKEUP == a.getType()) {
                alarm = a;
            }
        }
        assertNotNull("no duration alarm", alarm);
        assertEquals(30 * 60 * 1000L, alarm.getInterval());
        Intent fired = shadowOf(alarm.getOperation()).getSavedIntent();
        new ACNAlarmReceiver().onReceive(app, fired);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.ixtetor.android.apis.action.CONNECTION_ALARM", start.getAction());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).cancelAll();
        service.withIntent(start).startCommand(0, 1);

        assertNotNull(shadowOf(nm).getNotification(NotificationHelper.ongoingNotificationId));
    }
}
