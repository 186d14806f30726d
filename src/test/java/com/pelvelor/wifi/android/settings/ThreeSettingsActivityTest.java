/*
 * Exercises the rows of ThreeSettingsActivity by clicking them and following what each starts. The
 * cases cover the account screen and its result, the help page, switching the main screen's
 * language, SMS recommendation and emailing the zipped system log. They also cover the
 * notification settings, auto login with a real login through ACNService against a HotspotGateway,
 * auto startup on boot and the about screen. Before each test, SettingsTestSupport.start waits for
 * the application and drops the row-builder singletons, and then a new settings activity is built.
 * row finds a child by table id and position, so the tests rely on each table's row order.
 */
package com.pelvelor.wifi.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtetor.stubs.HotspotGateway;
import com.ixtetor.ui.widget.UITableView;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.ACNWebviewActivity;
import com.ixtetor.wifi.android.connection.ConnectionManager;
import com.ixtetor.wifi.android.service.ACNService;
import com.ixtetor.wifi.android.service.ACNServiceTest;
import com.ixtetor.wifi.android.settings.ACNAboutActivity;
import com.ixtetor.wifi.android.settings.ACNSettingsNotificationActivity;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.pelvelor.wifi.android.ThreeAccountActivity;
import com.pelvelor.wifi.android.ThreeMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.zip.ZipFile;

/**
 * The carrier settings screen, driven by tapping its rows: account (row 0) and help (row 1) in the
 * account table; auto login and auto startup (rows 0-1) in the settings table; language,
 * notifications, recommend, system log and about (rows 0-4) in the misc table.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeSettingsActivityTest {

    /**
     * Rebuilt before every test, so each test starts from a new screen.
     */
    private ThreeSettingsActivity activity;

    @Before
    public void openSettings() throws Exception {
        SettingsTestSupport.start();
        activity = Robolectric.buildActivity(ThreeSettingsActivity.class).setup().get();
    }

    private View row(int tableId, int position) {
        // position is the child index in the UITableView. An index past the last row gives null,
        // and the caller's click then throws.
        return ((UITableView) activity.findViewById(tableId)).getChildAt(position);
    }

    private static String subtitleOf(View row) {
        return ((TextView) row.findViewById(ViewIds.subtitle)).getText().toString();
    }

    @Test
    public void accountRowOpensAccountScreenAndShowsItsResult() {
        View accountRow = row(ViewIds.accountTableView, 0);
        accountRow.performClick();

        // The account screen is started for a result, so it is read with
        // getNextStartedActivityForResult; getNextStartedActivity would not return it.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ThreeAccountActivity.class.getName(), started.intent.getComponent().getClassName());
        // The extra named by ThreeAccountActivity.startFromSetting must be true.
        assertTrue(started.intent.getBooleanExtra(ThreeAccountActivity.startFromSetting, false));

        // Stores a username as the account screen would, then delivers result code 200. The
        // settings screen must reread the stored username into the row's subtitle.
        new AppPreferences().setUsername("91234567");
        shadowOf(activity).receiveResult(started.intent, 200, null);
        assertEquals("91234567", subtitleOf(accountRow));
    }

    @Test
    public void helpRowShowsTheHelpPageInTheWebView() {
        row(ViewIds.accountTableView, 1).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ACNWebviewActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("URL");
        assertTrue(url, url.startsWith("file:///android_asset/help"));

        ACNWebviewActivity web = Robolectric.buildActivity(ACNWebviewActivity.class, intent).setup().get();
        WebView webView = (WebView) web.findViewById(ViewIds.webview);
        // The web view screen must load exactly the URL passed in the intent's URL extra.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void choosingSimplifiedChineseRestartsTheMainScreenInChineseAndEnglishBringsItBack() {
        Application app = RuntimeEnvironment.getApplication();
        // The main screen binds ACNService, so the binder of a created service is registered for
        // that component before any main screen is built; the service is destroyed in finally.
        ServiceController<ACNService> service = Robolectric.buildService(ACNService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ACNService.class), service.get().onBind(new Intent()));
        try {
            ThreeMainActivity main = Robolectric.buildActivity(ThreeMainActivity.class).setup().get();
            main = chooseLanguage(activity, main, 2); // Simplified Chinese
            // Detects the language by looking for a known main-screen label written in that
            // language.
            assertTrue(shows(main, "流量统计"));
            // A new settings activity is built for the second choice. main is now the screen
            // restarted by the first choice, and its restart intent is read next.
            main = chooseLanguage(Robolectric.buildActivity(ThreeSettingsActivity.class).setup().get(), main, 1); // English
            assertTrue(shows(main, "Data usage"));
        } finally {
            service.destroy();
        }
    }

    /** Picks a language in the settings' language row; the main screen restarts in it. */
    private static ThreeMainActivity chooseLanguage(ThreeSettingsActivity settings, ThreeMainActivity main, int item) {
        ((UITableView) settings.findViewById(ViewIds.otherTableView)).getChildAt(0).performClick();
        // Selects the item in the language dialog and confirms it with the positive button. The
        // restart is posted, so the looper is idled before the old main screen's next started
        // activity is read.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The old main screen must have started its replacement; if it did not, restart is null
        // and building the activity fails.
        Intent restart = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ThreeMainActivity.class, restart).setup().get();
    }

    private static boolean shows(ThreeMainActivity main, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText searches the whole decor view and matches text ignoring case and as a
        // substring.
        main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void recommendBySmsOpensSmsComposeWithTheInvitation() {
        View recommendRow = row(ViewIds.otherTableView, 2);
        recommendRow.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // By SMS

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // The SMS intent has no recipient: the URI is smsto: alone, and the invitation text goes
        // in sms_body.
        assertEquals(Uri.parse("smsto:"), intent.getData());
        assertNotNull(intent.getStringExtra("sms_body"));
        // Choosing SMS stores the recommend value "2", and the row's subtitle changes to the SMS
        // label.
        assertEquals("2", new AppPreferences().getRecommend());
        assertEquals(activity.getString(com.ixtetor.wifi.android.StringResources.main_recommend_sms), subtitleOf(recommendRow));
    }

    @Test
    public void emailSystemLogSendsTheZippedLog() throws Exception {
        // External storage is reported as mounted before the log row is clicked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        row(ViewIds.otherTableView, 3).performClick();

        // The log row starts a chooser that wraps an ACTION_SEND intent. The attachment's path is
        // read from EXTRA_STREAM and opened as a zip.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File zip = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        try (ZipFile zipFile = new ZipFile(zip)) {
            // Only the first entry is checked; its name must start with Android_ and end with
            // .log.
            String entry = zipFile.entries().nextElement().getName();
            assertTrue(entry, entry.startsWith("Android_") && entry.endsWith(".log"));
        }
        // At least one recipient address must be set.
        assertTrue(send.getStringArrayExtra(Intent.EXTRA_EMAIL).length > 0);
    }

    @Test
    public void notificationSettingsStoreTheRoamingReminderAndDurationAlert() {
        row(ViewIds.otherTableView, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ACNSettingsNotificationActivity.class.getName(), intent.getComponent().getClassName());

        ACNSettingsNotificationActivity screen =
                Robolectric.buildActivity(ACNSettingsNotificationActivity.class, intent).setup().get();
        UITableView table = (UITableView) screen.findViewById(ViewIds.notificationTableView);
        // Row 2 toggles the value read by isRememberMe. The test compares against the value stored
        // before the click, so it does not assume a default.
        boolean roaming = new AppPreferences().isRememberMe();
        table.getChildAt(2).performClick();
        assertEquals(!roaming, new AppPreferences().isRememberMe());

        table.getChildAt(0).performClick();
        // Choosing item 1 in the duration dialog must store the integer at index 1 of
        // alert_setting_value.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        String[] values = screen.getResources().getStringArray(com.ixtetor.wifi.android.SettingIds.alert_setting_value);
        assertEquals(Integer.parseInt(values[1]), new AppPreferences().getAlertSetting());
    }

    @Test
    public void autoLoginRowAsksFirstAndThenTheServiceLogsInOnAPartnerNetwork() throws Exception {
        // Records the threads that are already live, so that awaitThreads in finally can wait for
        // the ones started during the test before the gateway stops.
        Set<Thread> threads = ACNServiceTest.liveThreads();
        HotspotGateway gateway = ACNServiceTest.startGateway();
        try {
            AppPreferences prefs = new AppPreferences();
            prefs.setUsername("demo01");
            prefs.setPassword("demopass01");
            View autoLogin = row(ViewIds.settingsTableView, 0);
            autoLogin.performClick();
            // Turning auto login on asks for confirmation first. Declining leaves it off, and
            // confirming turns it on.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(prefs.isAutoLogin());
            autoLogin.performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(prefs.isAutoLogin());

            ACNServiceTest.joinPartnerNetwork(activity.getApplication());
            // Creating ACNService gives access to its ConnectionManager. With auto login on and
            // the partner network joined, isLoggedIn is polled for up to 15 seconds while the
            // looper is idled.
            ConnectionManager controller = Robolectric.buildService(ACNService.class).create().get().getController();
            long deadline = System.currentTimeMillis() + 15000;
            while (!controller.isLoggedIn() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(controller.isLoggedIn());

            // Turning auto login off takes effect on the click itself, with no dialog.
            autoLogin.performClick();
            assertFalse(prefs.isAutoLogin());
        } finally {
            ACNServiceTest.awaitThreads(threads);
            gateway.stop();
        }
    }

    @Test
    public void autoStartupRowMakesTheBootStartTheServiceInForeground() {
        // Turns auto startup on from the new test's starting state; the boot broadcast below then
        // relies on it.
        row(ViewIds.settingsTableView, 1).performClick();

        Application app = activity.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcast delivery runs on the main looper, so the looper is idled before the started
        // service is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ACNService.class.getName(), started.getComponent().getClassName());
        // The boot receiver must start ACNService with the FOREGROUND action.
        assertEquals("com.ixtetor.android.apis.FOREGROUND", started.getAction());
    }

    @Test
    public void aboutShowsVersionsAndTheHotlineDials() {
        row(ViewIds.otherTableView, 4).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ACNAboutActivity.class.getName(), intent.getComponent().getClassName());

        ACNAboutActivity about = Robolectric.buildActivity(ACNAboutActivity.class, intent).setup().get();
        // The version must read exactly 1.0, while the release date and about_pb_version_value
        // fields only need to be non-empty.
        assertEquals("1.0", ((TextView) about.findViewById(ViewIds.about_version_value)).getText().toString());
        assertTrue(((TextView) about.findViewById(ViewIds.about_release_date_value)).getText().length() > 0);
        assertTrue(((TextView) about.findViewById(ViewIds.about_pb_version_value)).getText().length() > 0);

        ((UITableView) about.findViewById(ViewIds.aboutTableView)).getChildAt(0).performClick();
        // Row 0 of the about table must start ACTION_DIAL with a tel URI, which opens the dialer
        // without placing a call.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }
}
