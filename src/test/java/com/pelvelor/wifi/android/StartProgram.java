package com.pelvelor.wifi.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import com.ixtetor.stubs.ContentServer;
import com.ixtetor.stubs.HotspotDataServer;
import com.ixtetor.stubs.HotspotGateway;
import com.ixtetor.stubs.PushTokenServer;
import com.ixtetor.stubs.UpdateServer;
import com.ixtetor.wifi.android.ACNMainActivity;
import com.ixtetor.wifi.android.ViewIds;
import com.ixtetor.wifi.android.service.ACNService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The program's start under Robolectric, its host (not part of the test run; README: "Start").
 * It starts the stand-in servers from stubs/, gives the device its part (a storage card, a carrier
 * SIM, Wi-Fi with a few scanned hotspots),
 * launches the manifest's launcher activity and follows the activities it starts, acting as the
 * user where a screen waits for one (accepting the EULA, entering the test number), and writes a
 * PNG of each screen it reaches under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        HotspotGateway.main(new String[0]);
        UpdateServer.main(new String[0]);
        ContentServer.main(new String[0]);
        PushTokenServer.main(new String[0]);
        HotspotDataServer.main(new String[0]);

        Context app = RuntimeEnvironment.getApplication();
        // the device's storage card, where the bundled hotspot data is copied
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the device's SIM, of the carrier (its IMSI passes the config's ImsiFilter)
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("454030000000001");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        List<ScanResult> results = new ArrayList<ScanResult>();
        results.add(scanResult("DemoWiFi", "00:11:22:33:44:01", "[ESS]", -50));
        results.add(scanResult("CityHotspot", "00:11:22:33:44:02", "[ESS]", -65));
        results.add(scanResult("CoffeeCorner", "00:11:22:33:44:03", "[WPA2-PSK-CCMP][ESS]", -70));
        shadowOf(wifi).setScanResults(results);

        screens.mkdirs();
        Intent next = new Intent(app, ThreeSplashActivity.class);
        for (int i = 0; i < 6 && next != null; i++) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            if (ACNMainActivity.class.isAssignableFrom(screen)) {
                // The host runs the service that the main screen starts and binds to.
                ACNService service = Robolectric.buildService(ACNService.class).create().get();
                shadowOf((Application) app).setComponentNameAndServiceForBindService(
                        new ComponentName(app, ACNService.class), service.onBind(new Intent()));
            }
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            Intent started = waitForNext(activity, 1500);
            save(activity);
            if (started == null) {
                started = actAsUser(activity);
            }
            System.out.println("screen " + activity.getClass().getName()
                    + (started == null ? "" : " -> " + started.getComponent().getClassName()));
            next = started;
        }
    }

    /** Where a screen waits for the user: accept the EULA, enter the test number. */
    private Intent actAsUser(Activity activity) throws Exception {
        if (activity instanceof ThreeEulaActivity) {
            activity.findViewById(ViewIds.buttonAccept).performClick();
        } else if (activity instanceof ThreeAccountActivity) {
            ((EditText) activity.findViewById(R.id.phone_edit_text)).setText(((ThreeAccountActivity) activity).testNumber);
            activity.findViewById(R.id.account_btn_confirm).performClick();
        } else {
            return null;
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return waitForNext(activity, 5000);
    }

    private Intent waitForNext(Activity activity, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        Intent next;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(20);
            }
        } while (next == null && System.currentTimeMillis() < deadline);
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private void save(Activity activity) throws Exception {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("wrote " + file);
    }

    static ScanResult scanResult(String ssid, String bssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.level = level;
        result.frequency = 2437;
        return result;
    }
}
