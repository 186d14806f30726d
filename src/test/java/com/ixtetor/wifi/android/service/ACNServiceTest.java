/*
 * Runs ACNService under Robolectric against a HotspotGateway on its fixed port and checks what
 * each job leaves behind: controller state, observed events, the login cookie, history rows,
 * scheduled alarms, notifications and DataUsage.db rows. setUp starts the app and gateway, fakes a
 * joined partner network through the Wi-Fi, connectivity and telephony shadows, clears the cookie
 * and stores credentials with auto login on. tearDown waits for the worker threads begun since
 * setUp before it stops the gateway. Worker threads report back through the main looper, so the
 * wait helpers idle that looper and sleep 20 ms until their condition holds or a deadline passes.
 * MainScreenTest reuses the static helpers.
 */
package com.ixtetor.wifi.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.ixtetor.stubs.HotspotGateway;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.connection.ConnectionManager;
import com.ixtetor.wifi.android.connection.EventSource;
import com.ixtetor.wifi.android.connection.Observer2;
import com.ixtetor.wifi.android.connection.OnlineType;
import com.ixtetor.wifi.android.datausage.store.DataUsageDbHelper;
import com.ixtetor.wifi.android.datausage.store.DataUsageManager;
import com.ixtetor.wifi.android.event.EventType;
import com.ixtetor.wifi.android.history.HistoryStore;
import com.ixtetor.wifi.android.session.SessionInfo;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.android.state.NoInetAccessState;
import com.ixtetor.wifi.android.state.OnlineState;
import com.ixtetor.wifi.android.state.WifiToggleState;
import com.ixtetor.wifi.cookie.CookieManager2;
import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.android.common.WifiApplicationStartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The service's jobs on a device joined to the partner network DemoWiFi, with the hotspot
 * gateway stand-in behind the checking page: auto login when the check on joining finds the portal,
 * a rejected password, logoff and the connection-duration alert (the boot start goes through the
 * settings row that turns it on, in ThreeSettingsActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ACNServiceTest {

    private WifiApplication app;
    private HotspotGateway gateway;
    private AppPreferences prefs;
    /**
     * Every event the test's observer receives, in arrival order; the observer and the test thread
     * both synchronize on the list itself, since events can come from worker threads.
     */
    private final List<Object> events = new ArrayList<Object>();
    /**
     * Threads alive at the end of setUp; awaitThreads ignores these, so runner threads and threads
     * from earlier tests are never waited for.
     */
    private Set<Thread> threads;

    @Before
    public void setUp() throws Exception {
        app = WifiApplicationStartTest.startedApp();
        gateway = startGateway();

        // The network is joined before any service is built, so the sticky CONNECTED broadcast is
        // already there when a service's create() registers for it.
        joinPartnerNetwork(app);
        // Clearing the cookie means a cookie seen later can only come from a login in this test.
        CookieManager2.getInstance().clearCookie();

        prefs = new AppPreferences();
        prefs.setUsername("demo01");
        prefs.setPassword("demopass01");
        prefs.setAutoLogin(true);
        // Taken last, after the gateway has started, so any thread the gateway runs is in the
        // snapshot and tearDown never waits on it.
        threads = liveThreads();
    }

    /** The live threads, as their groups list them (a thread joins its group in start()). */
    public static Set<Thread> liveThreads() {
        // Climbs to the root group so that the recursive enumerate below covers every group.
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        // activeCount is only an estimate and enumerate drops threads that do not fit, so 100
        // spare slots are added.
        Thread[] all = new Thread[root.activeCount() + 100];
        // enumerate returns how many slots it filled; subList trims the null tail, so a snapshot
        // of 12 threads yields a set of 12.
        return new HashSet<Thread>(Arrays.asList(all).subList(0, root.enumerate(all, true)));
    }

    /**
     * Waits (up to 30 s) until the app's worker threads started since {@code before} (check, auto connect,
     * login/logoff, update check: plain {@code new Thread}s) have ended, so that none of them still acts on
     * the shared singletons (WifiHelper, RoamingClient, HistoryStore, notifications) after its test.
     */
    public static void awaitThreads(Set<Thread> before) throws InterruptedException {
        // When the 30 s pass, the method returns without failing, even if a worker is still
        // running.
        long deadline = System.currentTimeMillis() + 30000;
        boolean running = true;
        while (running && System.currentTimeMillis() < deadline) {
            running = false;
            for (Thread t : liveThreads()) {
                // "Thread-" is the default name of an unnamed new Thread, so named threads such as
                // loopers are skipped.
                if (!before.contains(t) && t.getName().startsWith("Thread-") && t.isAlive()) {
                    running = true;
                    // Idling first runs whatever the workers posted to the main looper; the short
                    // join then lets the loop rescan, since an ending thread may have started
                    // another.
                    shadowOf(Looper.getMainLooper()).idle();
                    t.join(20);
                }
            }
        }
    }

    /**
     * Wi-Fi on, the partner DemoWiFi in the scan and joined (connected, no login yet), with a SIM
     * of the carrier (its IMSI passes the config's ImsiFilter) in the telephony service that the
     * roaming lib reads (the lib keeps the context it was first initialized with).
     */
    public static void joinPartnerNetwork(Context app) {
        Context lib = RoamingClient.getInstance().getContext();
        shadowOf((TelephonyManager) lib.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("454030000000001");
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
        // SSID, BSSID, network id 1 and supplicant state COMPLETED together make the connection
        // info describe an associated network.
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wm).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The connectivity shadow and the broadcast carry the same CONNECTED NetworkInfo, so the
        // service sees Wi-Fi connected whichever one it reads.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected);
        // Sticky, so a receiver registered after this call still gets the intent on registering.
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
    }

    /** The gateway's port is the config's; another run may hold it for a moment. */
    public static HotspotGateway startGateway() throws Exception {
        // Up to 101 binds: each BindException sleeps 100 ms and retries, and the one on try i ==
        // 100 is rethrown, about 10 s of retrying in all.
        for (int i = 0; ; i++) {
            try {
                return new HotspotGateway(HotspotGateway.PORT).start();
            } catch (java.net.BindException e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @After
    public void tearDown() throws InterruptedException {
        // Workers are awaited before the gateway stops, so none is cut off mid-request.
        awaitThreads(threads);
        gateway.stop();
    }

    /**
     * The sticky CONNECTED broadcast starts the check (and, with auto login, the login) on threads inside
     * create(): the test observes once they have ended (an observer added meanwhile could miss their events).
     */
    private ConnectionManager startService() throws InterruptedException {
        // Only create() runs; the controller comes from the built service instance.
        ConnectionManager controller = Robolectric.buildService(ACNService.class).create().get().getController();
        // The check and login threads started inside create() must end before the observer is
        // added.
        awaitThreads(threads);
        return startObserving(controller);
    }

    private ConnectionManager startObserving(ConnectionManager controller) {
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
        // isInstance lets a subclass of the wanted state satisfy the wait as well.
        while (!state.isInstance(controller.getState()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // On timeout the failure message names the state actually reached.
        assertTrue("state is " + controller.getState(), state.isInstance(controller.getState()));
    }

    private boolean seen(EventType event) {
        synchronized (events) {
            return events.contains(event);
        }
    }

    /**
     * Same polling as the state wait, but for an event recorded by the observer.
     */
    private void waitFor(EventType event) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!seen(event) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(event + " not seen", seen(event));
    }

    /**
     * The sticky CONNECTED broadcast reaches the service's receiver inside create(), so the check
     * and login may end before startObserving adds the observer: wait for what the login leaves.
     */
    private ConnectionManager loggedIn() throws InterruptedException {
        ConnectionManager controller = startService();
        waitFor(controller, OnlineState.class);
        return controller;
    }

    /**
     * Only the first row that loadRecords returns is checked; an AssertionError ends the wait
     * after 15 s.
     */
    private void waitForHistoryStatus(int status) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            List<?> rows = HistoryStore.getInstance().loadRecords();
            if (!rows.isEmpty() && ((SessionInfo) rows.get(0)).getStatus() == status) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no history row with status " + status);
    }

    @Test
    public void joiningPartnerNetworkFindsPortalAndAutoLoginGoesOnline() throws Exception {
        ConnectionManager controller = loggedIn();

        // Auto login with the stored demo01 account must end in the online type of this app's
        // network, with the cookie bound to DemoWiFi.
        assertEquals(OnlineType.ONLINE_TYPE_IXTETOR, ((OnlineState) controller.getState()).getOnlineType());
        assertEquals("demo01", CookieManager2.getInstance().getCookie().getUserName());
        assertTrue(CookieManager2.getInstance().isValidForSsid("DemoWiFi"));
        assertTrue(controller.isLoggedIn());
        // the login thread posts LOGIN_SUCCESS before it writes the result into the history row
        // (a row still at status -1 is not listed)
        long deadline = System.currentTimeMillis() + 5000;
        // Bounded at 5 s and does not idle the looper; if the list is still empty, get(0) throws
        // IndexOutOfBoundsException.
        while (HistoryStore.getInstance().loadRecords().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        SessionInfo row = (SessionInfo) HistoryStore.getInstance().loadRecords().get(0);
        assertEquals("DemoWiFi", row.getSsid());
        // Status 0 marks a successful login, against 100 for the rejected password in the next
        // test.
        assertEquals(0, row.getStatus());
        assertNotNull("attempt time", row.getAttemptTime());
    }

    @Test
    public void wrongPasswordGivesRejectCodeAndItsMessage() throws Exception {
        // Set before the service exists, so the auto login started inside create() sends the wrong
        // password.
        prefs.setPassword("wrong");
        ConnectionManager controller = startService();

        // 100 is both the history row status and the failed-login event's current value, which
        // selects the invalid-account message.
        waitForHistoryStatus(100);
        assertEquals(100, EventType.EVENT_LOGIN_FAILED.getCurrentValue());
        assertEquals(app.getString(StringResources.main_err_invalid_account),
                app.getErrorMessage(app, EventType.EVENT_LOGIN_FAILED.getCurrentValue()));
        waitFor(controller, NoInetAccessState.class);
        assertFalse(controller.isLoggedIn());
    }

    @Test
    public void logoffClosesTheSession() throws Exception {
        ConnectionManager controller = loggedIn();
        // Auto login is turned off before the logoff, as the test expects NoInetAccessState with
        // no cookie afterwards.
        prefs.setAutoLogin(false);

        controller.disconnect();

        waitFor(EventType.EVENT_LOGOFF_SUCCESS);
        waitFor(controller, NoInetAccessState.class);
        assertFalse(controller.isLoggedIn());
        // The cookie is null after logoff, whereas a successful login leaves one holding the
        // username.
        assertNull(CookieManager2.getInstance().getCookie());
    }

    @Test
    public void durationAlarmPostsNotification() throws Exception {
        // The setting counts minutes: "30" becomes a repeat interval of 30 * 60 * 1000 = 1,800,000
        // ms, asserted below.
        prefs.setAlertSetting("30");
        // Built without startService, so no observer is attached; only the login state and the
        // alarms are read.
        ServiceController<ACNService> service = Robolectric.buildService(ACNService.class).create();
        awaitThreads(threads);
        assertTrue(service.get().getController().isLoggedIn());

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = null;
        long deadline = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s and keeps the last ELAPSED_REALTIME_WAKEUP alarm in the shadow's
        // list.
        while (alarm == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
                if (AlarmManager.ELAPSED_REALTIME_WAKEUP == a.getType()) {
                    alarm = a;
                }
            }
        }
        assertNotNull("no duration alarm", alarm);
        int daily = 0;
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            // Counts alarms repeating once a day at wall-clock time; exactly two must be
            // scheduled.
            if (a.getType() == AlarmManager.RTC_WAKEUP && a.getIntervalMs() == AlarmManager.INTERVAL_DAY) {
                daily++;
            }
        }
        assertEquals("end-of-day alarms", 2, daily);
        assertEquals(30 * 60 * 1000L, alarm.getIntervalMs());
        // The shadow only records alarms, so the saved PendingIntent is handed to ACNAlarmReceiver
        // by hand.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new ACNAlarmReceiver().onReceive(app, fired);
        // The receiver's startService call is recorded by the application shadow rather than run.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("com.ixtetor.android.apis.action.CONNECTION_ALARM", start.getAction());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clearing first proves the ongoing notification found afterwards was posted by this
        // command.
        nm.cancelAll();
        // startCommand(0, 1) passes flags 0 and start id 1 with the alarm intent to
        // onStartCommand.
        service.withIntent(start).startCommand(0, 1);

        assertNotNull(shadowOf(nm).getNotification(NotificationHelper.ongoingNotificationId));
    }

    @Test
    public void usageTimerSamplesTrafficIntoDataUsageDb() throws Exception {
        // DataUsageManager keeps the Application of the test that made it first; this test's opens DataUsage.db.
        java.lang.reflect.Field manager = DataUsageManager.class.getDeclaredField("instance");
        // Setting the static field to null makes the next use build a manager on this test's
        // Application.
        manager.setAccessible(true);
        manager.set(null, null);
        prefs.setAutoLogin(false);
        // The baseline counters are set before create(), so the first sample reads tx 1000, rx
        // 2000 and mobile 0.
        ShadowTrafficStats.setTotalTxBytes(1000);
        ShadowTrafficStats.setTotalRxBytes(2000);
        ShadowTrafficStats.setMobileTxBytes(0);
        ShadowTrafficStats.setMobileRxBytes(0);
        Robolectric.buildService(ACNService.class).create();

        // Between samples the totals grow by 4000 sent and 7000 received, and mobile by 100 and
        // 300, so WiFi must be 4000 - 100 = 3900 and 7000 - 300 = 6700.
        ShadowTrafficStats.setTotalTxBytes(5000);
        ShadowTrafficStats.setTotalRxBytes(9000);
        ShadowTrafficStats.setMobileTxBytes(100);
        ShadowTrafficStats.setMobileRxBytes(300);
        // Advances the main looper's clock by five minutes, running each delayed timer post that
        // falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(DataUsageDbHelper.DBFILENAME).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        // Summing the rows keeps the check independent of how many samples landed in the table.
        Cursor c = db.rawQuery("SELECT SUM(WiFiSent), SUM(WiFiReceived), SUM(MobileSent), SUM(MobileReceived) FROM "
                + DataUsageDbHelper.TODAY_TRAFFIC_TABLE, null);
        assertTrue(c.moveToFirst());
        assertEquals(3900, c.getLong(0));
        assertEquals(6700, c.getLong(1));
        assertEquals(100, c.getLong(2));
        assertEquals(300, c.getLong(3));
        c.close();
        db.close();
    }

    @Test
    public void wifiTurnedOffReachesStateAndOngoingNotification() throws Exception {
        prefs.setAutoLogin(false);
        ConnectionManager controller = startService();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(false);

        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();

        // Equality with a freshly built WifiToggleState depends on that class's equals.
        assertEquals(new WifiToggleState(controller, WifiManager.WIFI_STATE_DISABLED), controller.getState());
        // The new state object is itself what the controller sends to observers.
        assertTrue(events.contains(controller.getState()));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the first active notification is checked; its text must be the Wi-Fi-off status.
        assertEquals(app.getString(StringResources.main_status_wifi_is_off),
                shadowOf(nm.getActiveNotifications()[0].getNotification()).getContentText().toString());
    }
}
