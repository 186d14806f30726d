/*
 * Tests of LoginController against a local hotspot gateway stub: which scanned partner is chosen,
 * how the internet check decides the state, and how a partner is joined and logged in. setUp
 * starts the gateway, puts the app on the partner network through ACNServiceTest's helpers, turns
 * auto login off and clears the stored cookie, so each test starts with no session. It also
 * records the threads already running, and tearDown passes them to awaitThreads before stopping
 * the gateway, so threads a test started do not outlive it. Results are read from the controller's
 * state and from the Wi-Fi manager shadow.
 */
package com.ixtetor.wifi.android.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ixtetor.stubs.HotspotGateway;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.service.ACNServiceTest;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.android.state.NoInetAccessState;
import com.ixtetor.wifi.android.state.OnlineState;
import com.ixtetor.wifi.cookie.CookieManager2;
import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.http.PortalClient;
import com.ixtetor.wifi.roaming.CertificateInfo;
import com.ixtetor.wifi.android.common.WifiApplicationStartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Set;

/**
 * Auto connect to the best scanned partner, and the rules the connection jobs rest on: which
 * scanned partner is picked, and how the checking page decides between online and no internet
 * access.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    private WifiApplication app;
    private HotspotGateway gateway;
    private LoginController controller;
    /**
     * The threads alive before the test.
     */
    private Set<Thread> threads;

    @Before
    public void setUp() throws Exception {
        app = WifiApplicationStartTest.startedApp();
        gateway = ACNServiceTest.startGateway();
        ACNServiceTest.joinPartnerNetwork(app);
        new AppPreferences().setAutoLogin(false);
        // Clears any session cookie an earlier test stored; the join test reads the user name back
        // from this cookie.
        CookieManager2.getInstance().clearCookie();
        controller = new LoginController(app);
        threads = ACNServiceTest.liveThreads();
    }

    @After
    public void tearDown() throws InterruptedException {
        ACNServiceTest.awaitThreads(threads);
        gateway.stop();
    }

    /**
     * A scan result with only "[ESS]" in its capabilities, which is an open network; level is the
     * RSSI in dBm.
     */
    private static ScanResult scanned(String ssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = "[ESS]";
        result.level = level;
        return result;
    }

    /** The Wi-Fi shadow gives every RSSI the level setSignalLevelInPercent sets (of 0 to 4). */
    @Test
    public void bestPartnerIsAPartnerAtLevelTwoOrMore() {
        // The non-partner has the stronger RSSI, so the choice must go by partner status and not
        // by signal.
        ScanResult partner = scanned("CityHotspot", -60);
        ScanResult other = scanned("CoffeeShopFree", -40);

        // 0.5 gives level 2 of 0 to 4 for every RSSI, which is enough for the partner to be
        // picked.
        ShadowWifiManager.setSignalLevelInPercent(0.5f);
        assertEquals("CityHotspot", controller.selectBestPartner(Arrays.asList(other, partner)).getSsid());
        // With no partner in the list, no network is picked.
        assertNull(controller.selectBestPartner(Arrays.asList(other)));
        controller.onScanResults(Arrays.asList(other, partner));
        assertTrue(controller.hasPartnerAvailable());

        // 0.25 gives level 1, below two, so the partner is rejected and no partner is reported as
        // available.
        ShadowWifiManager.setSignalLevelInPercent(0.25f);
        assertNull(controller.selectBestPartner(Arrays.asList(other, partner)));
        controller.onScanResults(Arrays.asList(other, partner));
        assertFalse(controller.hasPartnerAvailable());
    }

    /**
     * Starts a check and polls internetChecking until it clears or 15 s pass; it asserts nothing
     * itself, so callers check the resulting state.
     */
    private void check() throws InterruptedException {
        controller.checkInternetState();
        long deadline = System.currentTimeMillis() + 15000;
        while (controller.internetChecking && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

    @Test
    public void checkingPageDecidesOnlineOrNoInternet() throws Exception {
        // The gateway holds no session yet, so the check ends in no internet access.
        check();
        assertTrue(controller.getState() instanceof NoInetAccessState);
        assertFalse(controller.isOnline());
        assertFalse("auto login is off", controller.isLoggedIn());

        // Reached through another device's session: online, but not through this app's login.
        assertEquals(0, new PortalClient().login("DemoWiFi", "demo01", "demopass01", 10000, new CertificateInfo()));
        check();
        assertTrue(controller.getState() instanceof OnlineState);
        assertEquals(OnlineType.ONLINE_TYPE_OTHERS, ((OnlineState) controller.getState()).getOnlineType());
        assertFalse(controller.isLoggedIn());
        // Repeating the same login now gets 1040 from the gateway rather than 0.
        assertEquals(1040, new PortalClient().login("DemoWiFi", "demo01", "demopass01", 10000, new CertificateInfo()));
    }

    /** Not associated, a partner in the scan: the check joins it (the shadow associates once asked) and logs in. */
    @Test
    public void partnerInScanIsJoinedAndLoggedIn() throws Exception {
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo none = ShadowWifiInfo.newInstance();
        // A network id of -1 reports the device as not associated with any network.
        shadowOf(none).setNetworkId(-1);
        shadowOf(wm).setConnectionInfo(none);
        shadowOf(wm).setScanResults(Arrays.asList(scanned("CityHotspot", -50)));
        AppPreferences prefs = new AppPreferences();
        prefs.setUsername("city01");
        prefs.setPassword("citypass01");
        prefs.setAutoLogin(true);
        // The controller must learn of the partner from the scan before the check can choose to
        // join it.
        controller.onScanResults(wm.getScanResults());

        controller.checkInternetState();

        long deadline = System.currentTimeMillis() + 15000;
        // Waits until the shadow records an enableNetwork call; the pair's first value is the
        // network id joined.
        while (shadowOf(wm).getLastEnabledNetwork() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        WifiConfiguration joined = shadowOf(wm).getWifiConfiguration(shadowOf(wm).getLastEnabledNetwork().first);
        // WifiConfiguration keeps the SSID in double quotes.
        assertEquals("\"CityHotspot\"", joined.SSID);
        // Reports the joined network as associated, with supplicant state completed and an
        // address, which the controller's login waits on.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("CityHotspot");
        shadowOf(info).setNetworkId(joined.networkId);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setInetAddress(InetAddress.getByName("10.0.0.2"));
        shadowOf(wm).setConnectionInfo(info);
        // Uses the same deadline as the wait above, so both waits together take at most 15 s.
        while (!controller.isLoggedIn() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(controller.isLoggedIn());
        // The stored cookie carries the user name that was set in the preferences, showing that
        // the login used them.
        assertEquals("city01", CookieManager2.getInstance().getCookie().getUserName());
    }

    /** An 802.1X partner is joined with its server checked against the system CAs and the user's realm. */
    @Test
    public void eapPartnerIsJoinedWithTheServerChecked() {
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ScanResult eap = scanned("DemoWiFi", -50);
        // The EAP entry in the capabilities marks this scan result as an 802.1X network.
        eap.capabilities = "[WPA2-EAP-CCMP][ESS]";
        shadowOf(wm).setScanResults(Arrays.asList(eap));

        // The user name carries a realm after the @, which the join uses below.
        assertEquals(0, RoamingClient.getInstance().login("DemoWiFi", "demo01@democarrier.example", "demopass01"));
        // The roaming library joins through the context it was started with.
        wm = (WifiManager) RoamingClient.getInstance().getContext().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration joined = shadowOf(wm).getWifiConfiguration(shadowOf(wm).getLastEnabledNetwork().first);
        // The domain suffix to match is the realm part of the user name.
        assertEquals("democarrier.example", joined.enterpriseConfig.getDomainSuffixMatch());
        assertEquals("/system/etc/security/cacerts", joined.enterpriseConfig.getCaPath());
    }
}
