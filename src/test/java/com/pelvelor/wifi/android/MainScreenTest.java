/*
 * Starts the app and ACNService, registers the service's binder for bindService, and opens
 * ThreeMainActivity on it. The tests then check the menu, restart broadcast, cards, Wi-Fi detail
 * list, event dialogs and a manual connect through the confirmation dialog. The connect test
 * borrows ACNServiceTest's gateway, network and thread helpers and waits for its worker threads
 * before it stops the gateway. tearDown destroys the service built in setUp.
 */
package com.pelvelor.wifi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetor.stubs.HotspotGateway;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.datausage.DataUsageTestSupport;
import com.ixtetor.wifi.android.datausage.ui.ACNDataUsageActivity;
import com.ixtetor.wifi.android.event.EventType;
import com.ixtetor.wifi.android.service.ACNService;
import com.ixtetor.wifi.android.service.ACNServiceTest;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.cookie.CookieManager2;
import com.pelvelor.wifi.android.map.ThreeMapActivity;
import com.pelvelor.wifi.android.settings.ThreeSettingsActivity;
import com.ixtetor.wifi.android.common.WifiApplicationStartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The main screen binds the connection service and hosts its cards; the menu opens settings, the
 * cards open their screens, the Wi-Fi detail lists the scanned hotspots, and events show dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private WifiApplication app;
    /**
     * Kept so tearDown can destroy the service created in setUp.
     */
    private ServiceController<ACNService> serviceController;
    /**
     * The live service; tests call its controller to send events straight to the screen.
     */
    private ACNService service;

    @Before
    public void startApplicationAndService() throws Exception {
        app = WifiApplicationStartTest.startedApp();
        // The device has scanned an open network and a partner hotspot.
        List<ScanResult> scan = new ArrayList<ScanResult>();
        // The open network has the stronger signal (-40 against -70), so putting DemoWiFi first in
        // the detail list cannot come from signal order.
        scan.add(StartProgram.scanResult("CoffeeFree", "00:11:22:33:44:01", "[ESS]", -40));
        scan.add(StartProgram.scanResult("DemoWiFi", "00:11:22:33:44:02", "[ESS]", -70));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(scan);
        // The host runs the service the activity binds to.
        serviceController = Robolectric.buildService(ACNService.class).create();
        service = serviceController.get();
        // Without this registration, the activity's bindService would never reach the service
        // built here.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ACNService.class), service.onBind(new Intent()));
    }

    @After
    public void stopService() {
        // Destroying the service ends what setUp started.
        serviceController.destroy();
    }

    private ThreeMainActivity openMain() {
        ThreeMainActivity main = Robolectric.buildActivity(ThreeMainActivity.class).setup().get();
        // Idling runs what the activity posted during setup, such as the bind callback.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void mainScreenBindsServiceAndMenuOpensSettings() {
        ThreeMainActivity main = openMain();

        assertNotNull(main.adapter);
        assertNotNull(main.wifiConnectFragment);
        assertNotNull(main.wifiDetailFragment);

        // The settings item must start ThreeSettingsActivity.
        shadowOf(main).clickMenuItem(ViewIds.menu_settings);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ThreeSettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void restartBroadcastRestartsTheEditionsMainScreen() {
        ThreeMainActivity main = openMain();

        // "restart app" is the action the screen listens for.
        main.sendBroadcast(new Intent("restart app"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(ThreeMainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent carries FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void cardsOpenTheirScreens() {
        ThreeMainActivity main = openMain();

        // The hotspot map card's arrow starts ThreeMapActivity.
        main.findViewById(ViewIds.fragment_hotspot_map).findViewById(ViewIds.right_arrow).performClick();
        assertEquals(ThreeMapActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dataUsageCardShowsSampledTotalsAndOpensTheOverview() throws Exception {
        DataUsageTestSupport.start();
        // Samples 2 MB on WiFi and 1 MB on mobile, which the card shows as "2.00M" today and
        // "1.00M" for the month.
        DataUsageTestSupport.sample(2 * DataUsageTestSupport.MB, DataUsageTestSupport.MB);
        ThreeMainActivity main = openMain();
        View card = main.findViewById(ViewIds.fragment_data_usage);

        assertEquals("2.00M", ((TextView) card.findViewById(ViewIds.datausage_top_today_wifi)).getText().toString());
        assertEquals("1.00M", ((TextView) card.findViewById(ViewIds.datausage_top_month_mobile)).getText().toString());
        card.findViewById(ViewIds.right_arrow).performClick();
        assertEquals(ACNDataUsageActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wifiDetailListsPartnersFirstAndOffersConnectAndLogin() {
        ThreeMainActivity main = openMain();
        View card = main.findViewById(ViewIds.fragment_wifi_connect);
        card.findViewById(ViewIds.right_arrow).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Opening the detail hides the card container.
        assertEquals(View.GONE, main.containerView.getVisibility());
        ListView list = (ListView) main.findViewById(android.R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // Two scan results are listed, with the partner DemoWiFi first despite its weaker signal.
        assertEquals("DemoWiFi", ((ScanResult) list.getAdapter().getItem(0)).SSID);

        shadowOf(list).performItemClick(0);
        // Clicking the partner asks to connect and log in.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(StringResources.wifi_connect_ask_to_connect_and_login),
                String.valueOf(shadowOf(dialog).getMessage()));

        // Back collapses the detail again.
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        // The back key makes the container visible again.
        assertEquals(View.VISIBLE, main.containerView.getVisibility());
    }

    @Test
    public void newAppEventOpensUpgradePage() {
        AppPreferences prefs = new AppPreferences();
        prefs.setUsername("13800000");
        prefs.setPassword("test");
        prefs.setAppUpgradeUrl("http://127.0.0.1:18094/app");
        // The last new-version alert was long ago.
        prefs.preferences.edit().putString("new_version_alert_date", "2000-01-01").commit();
        ThreeMainActivity main = openMain();

        // Sends the event through the controller just as the service would.
        service.getController().notifyObservers(EventType.EVENT_NEW_APP_FOUND);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(StringResources.settings_upgrade_new_version_at_market),
                String.valueOf(shadowOf(dialog).getMessage()));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the upgrade URL set above.
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18094/app", market.getDataString());
    }

    @Test
    public void connectButtonConfirmsChargeAndLogsInAtTheGateway() throws Exception {
        // Snapshot before the gateway starts, so its threads are excluded from the wait in
        // finally.
        Set<Thread> threads = ACNServiceTest.liveThreads();
        HotspotGateway gateway = ACNServiceTest.startGateway();
        try {
            AppPreferences prefs = new AppPreferences();
            prefs.setUsername("13800000");
            prefs.setPassword("test");
            prefs.setAutoLogin(false);
            // Joined after the service exists; the sticky broadcast still reaches the receiver it
            // registered in create().
            ACNServiceTest.joinPartnerNetwork(app);
            ThreeMainActivity main = openMain();
            View card = main.findViewById(ViewIds.fragment_wifi_connect);
            TextView status = (TextView) card.findViewById(ViewIds.tv_status);
            // The check finds the captive portal: no Internet access yet, log in.
            waitFor(status, main.getString(StringResources.main_status_press_connect_login));
            // The partner flag shows because DemoWiFi is in the phone book.
            assertEquals(View.VISIBLE, card.findViewById(ViewIds.img_partner_flag).getVisibility());

            card.findViewById(ViewIds.btn_main).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.main_wifi_connect_confirm),
                    ((TextView) dialog.findViewById(ViewIds.charge_message)).getText().toString());
            // Confirming the charge starts the login at the gateway.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // The main button turning into disconnect marks the login as done.
            waitFor((TextView) card.findViewById(ViewIds.btn_main), main.getString(StringResources.main_btn_disconnect));
            assertEquals("13800000", CookieManager2.getInstance().getCookie().getUserName());
        } finally {
            // Workers are awaited before the gateway stops, as in ACNServiceTest's tearDown.
            ACNServiceTest.awaitThreads(threads);
            gateway.stop();
        }
    }

    private static void waitFor(TextView view, String text) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        // contentEquals compares the String with whatever CharSequence the view holds; the final
        // assert converts it for a readable failure.
        while (!text.contentEquals(view.getText()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(text, String.valueOf(view.getText()));
    }
}
