/*
 * Drives the first-run screens under Robolectric and checks where each one leads. Each test starts
 * from the application returned by WifiApplicationStartTest.startedApp and a new AppPreferences
 * handle. It sets the EULA and login values its case needs, builds an activity and clicks as a
 * user would. It then reads either the next started activity or the latest alert dialog from
 * Robolectric's shadows. The splash cases and the dialog-ending account check poll the main looper
 * until a deadline, because their results arrive after background work.
 */
package com.pelvelor.wifi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.common.WifiApplication;
import com.ixtetor.wifi.android.settings.AppPreferences;
import com.ixtetor.wifi.android.common.WifiApplicationStartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The first run as a user goes through it: the splash routes by the EULA and login state, the EULA
 * is accepted, and the carrier account screen checks the phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Used to set up the routing state before a screen is built and to check what a screen stored;
     * a new handle is made before each test.
     */
    private AppPreferences prefs;

    @Before
    public void waitForApplicationStart() throws Exception {
        // Blocks until the application has finished starting, so the preferences and activities
        // below see a started application.
        WifiApplication app = WifiApplicationStartTest.startedApp();
        prefs = new AppPreferences();
    }

    /** Starts the splash and waits for the screen it opens once its background task is done. */
    private Intent routeFromSplash() throws Exception {
        Activity splash = Robolectric.buildActivity(ThreeSplashActivity.class).setup().get();
        // The splash gets up to 20 seconds. Each pass runs the main looper's queued tasks and then
        // checks for a started activity, sleeping 20 ms between checks so background work can post
        // its result.
        long deadline = System.currentTimeMillis() + 20000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so it is read once per pass
            // and kept in next.
            next = shadowOf(splash).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(20);
            }
        }
        // A null here means the deadline passed with no route. The splash must also be finishing
        // once it has routed.
        assertNotNull("the splash opened no screen", next);
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void splashOpensEulaUntilItIsAccepted() throws Exception {
        // Nothing is set in this test, so the splash must route to the EULA screen.
        assertEquals(ThreeEulaActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void splashOpensAccountScreenWithoutLogin() throws Exception {
        // The EULA is accepted but no username or password is stored, so the route is the account
        // screen.
        prefs.setEulaAccepted(true);
        assertEquals(ThreeAccountActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void splashOpensMainScreenWithLogin() throws Exception {
        prefs.setEulaAccepted(true);
        // With both a username and a password stored, the splash skips the account screen.
        prefs.setUsername("13800000");
        prefs.setPassword("test");
        assertEquals(ThreeMainActivity.class.getName(), routeFromSplash().getComponent().getClassName());
    }

    @Test
    public void acceptingEulaStoresItAndOpensAccountScreen() {
        Activity eula = Robolectric.buildActivity(ThreeEulaActivity.class).setup().get();
        // The click must both store the acceptance and start the account screen before it returns,
        // since nothing is idled before the asserts.
        eula.findViewById(ViewIds.buttonAccept).performClick();

        assertTrue(prefs.isEulaAccepted());
        Intent next = shadowOf(eula).getNextStartedActivity();
        assertEquals(ThreeAccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(eula.isFinishing());
    }

    @Test
    public void emptyOrTooFewDigitsShowTheirMessages() {
        Activity account = Robolectric.buildActivity(ThreeAccountActivity.class).setup().get();
        // Each case pairs the typed text with the expected dialog message. An empty field gives
        // the empty-number text, and the 4-digit entry gives the invalid-number text.
        String[][] cases = { { "", account.getString(R.string.main_mobile_phone_number_empty) },
                { "1234", account.getString(R.string.main_mobile_phone_number_invalid) } };
        for (String[] c : cases) {
            ((EditText) account.findViewById(R.id.phone_edit_text)).setText(c[0]);
            account.findViewById(R.id.account_btn_confirm).performClick();
            // The dialog appears through the main looper, so the looper is idled first; each pass
            // then reads the newest dialog, which is the one its own click produced.
            shadowOf(Looper.getMainLooper()).idle();

            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(c[1], shadowOf(dialog).getMessage().toString());
        }
    }

    @Test
    public void testNumberStoresLoginAndOpensMainScreen() {
        Activity account = Robolectric.buildActivity(ThreeAccountActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.phone_edit_text)).setText("13800000");
        account.findViewById(R.id.account_btn_confirm).performClick();

        assertTrue(prefs.hasLoginInfo());
        assertEquals(ThreeMainActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertTrue(account.isFinishing());
    }

    @Test
    public void accountCheckEndsWithTheMessageOfItsResult() throws Exception {
        Activity account = Robolectric.buildActivity(ThreeAccountActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.phone_edit_text)).setText("91234567");
        // With this number no login is stored at once; the outcome arrives later as a dialog.
        account.findViewById(R.id.account_btn_confirm).performClick();

        // The codec refuses the placeholder key, so the check ends with the code's failure notice.
        String expected = account.getString(R.string.settings_account_notice_verification_failed, "85291234567");
        long deadline = System.currentTimeMillis() + 20000;
        String message = null;
        // Polls for up to 20 seconds. A missing dialog or any other message keeps the loop going,
        // so an earlier dialog cannot end it.
        while (!expected.equals(message) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            message = dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
        }
        assertEquals(expected, message);
        // A failed check must leave no login info stored.
        assertTrue(!prefs.hasLoginInfo());
    }
}
