/*
 * Opens ThreeSettingsActivity with Wi-Fi as the active network and drives the hotspot-directory
 * row of the settings upgrade fragment. One test starts an UpdateServer offering phone book 1.6.0,
 * clicks the row, confirms the new-version dialog and polls until the row's subtitle shows the
 * stored last-update time. The other clicks with no server running and waits for the check-failed
 * toast. Both poll, idling the main looper, because results come back after the click returns.
 */
package com.ixtetor.wifi.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixtetor.stubs.UpdateServer;
import com.ixtetor.wifi.android.StringResources;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.connection.ConnectionManager;
import com.ixtetor.wifi.android.service.ACNService;
import com.ixtetor.wifi.version.ModulePreferences;
import com.pelvelor.wifi.android.settings.ThreeSettingsActivity;
import com.ixtetor.wifi.android.common.WifiApplicationStartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Settings, "update hotspot directory" on Wi-Fi: the check asks the update server, the user
 * confirms, and the newer phone book is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class HotspotDirectoryUpgradeTest {

    private ThreeSettingsActivity settings;

    @Before
    public void openSettingsOnWifi() throws Exception {
        WifiApplication app = WifiApplicationStartTest.startedApp();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is Wi-Fi so the directory check runs in the Wi-Fi case the test
        // names.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // setup() takes the activity through create, start and resume, so the fragment's table is
        // built before the row is looked up.
        settings = Robolectric.buildActivity(ThreeSettingsActivity.class).setup().get();
    }

    /**
     * Each row's tag is an Integer key into the fragment's items; the row whose item equals 1 is
     * the directory row, and null comes back if no row has it.
     */
    private View upgradeRow() {
        for (int i = 0; i < SettingsActivity.upgradeFragment.tableView.getChildCount(); i++) {
            View row = SettingsActivity.upgradeFragment.tableView.getChildAt(i);
            // Calling equals on the constant keeps a missing item, read as null, from throwing.
            if (Integer.valueOf(1).equals(SettingsActivity.upgradeFragment.items.get((Integer) row.getTag()))) {
                return row;
            }
        }
        return null;
    }

    private AlertDialog waitForDialog(int message) throws Exception {
        String text = settings.getString(message);
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Matching on the message text stops an unrelated dialog that happens to be latest
            // from counting.
            if (dialog != null && dialog.isShowing() && text.equals(String.valueOf(shadowOf(dialog).getMessage()))) {
                return dialog;
            }
            Thread.sleep(20);
        }
        // null on timeout; the caller turns it into an assertion failure.
        return null;
    }

    @Test
    public void upgradeInstallsNewerPhoneBookAndShowsItsTime() throws Exception {
        // Phone book 1.6.0 is newer than the bundled 1.5.0 that ApManagerTest reads, so the check
        // finds an update.
        UpdateServer server = new UpdateServer(UpdateServer.PORT, "1.0", "http://127.0.0.1:18094/app", "1.6.0",
                new File(UpdateServer.DEFAULT_PHONE_BOOK_FILE)).start();
        // The running service hears the lib's notices and clears its new-data flag on success.
        ConnectionManager controller = Robolectric.buildService(ACNService.class).create().get().getController();
        // Raised beforehand so that the false read at the end shows the successful upgrade cleared
        // it.
        controller.setNewDataFound(true);
        // The finally block stops the server even when an assertion fails.
        try {
            View row = upgradeRow();
            row.performClick();
            AlertDialog found = waitForDialog(StringResources.settings_upgrade_new_version_found);
            assertNotNull("no new-version dialog", found);
            found.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            String expected = null;
            long deadline = System.currentTimeMillis() + 15000;
            TextView subtitle = (TextView) row.findViewById(ViewIds.subtitle);
            // The expected text is rebuilt on each pass because the last update time is only
            // written once the install ends.
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                String time = ModulePreferences.getInstance().getLastUpdateTime();
                expected = settings.getString(StringResources.f_settings_upgrade_last_time, time);
                if (expected.equals(subtitle.getText().toString())) {
                    break;
                }
                Thread.sleep(20);
            }
            assertEquals(expected, subtitle.getText().toString());
            // The installed version must be the 1.6.0 the server offered.
            assertEquals("1.6.0", ModulePreferences.getInstance().getPhoneBookVersion().toString());
            // One more idle lets the posted success toast be shown before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(settings.getString(StringResources.settings_upgrade_success), ShadowToast.getTextOfLatestToast());
            assertFalse(controller.isNewDataFound());
        } finally {
            server.stop();
        }
    }

    @Test
    public void unreachableServerGivesCheckFailed() throws Exception {
        // No UpdateServer is started here, so the check cannot reach its server.
        upgradeRow().performClick();

        String failed = settings.getString(StringResources.settings_upgrade_check_failed);
        long deadline = System.currentTimeMillis() + 15000;
        while (!failed.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }
}
