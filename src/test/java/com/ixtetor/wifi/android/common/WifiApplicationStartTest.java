package com.ixtetor.wifi.android.common;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixtetor.wifi.facade.RoamingClient;
import com.ixtetor.wifi.util.Logger;
import com.pelvelor.wifi.android.common.ThreeWifiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The manifest's application starts the roaming library on StartupTask's thread: initSdks
 * initializes it, installs the crash handler and ends by setting iconSize; the roaming log then
 * takes the app's log lines.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiApplicationStartTest {

    /** The manifest's application, once its start on StartupTask's thread has ended (or 20 s passed). */
    public static WifiApplication startedApp() throws InterruptedException {
        WifiApplication app = (WifiApplication) RuntimeEnvironment.getApplication();
        long deadline = System.currentTimeMillis() + 20000;
        while (app.iconSize == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return app;
    }

    @Test
    public void applicationStartInitializesRoamingLibraryAndLog() throws Exception {
        WifiApplication app = startedApp();
        assertTrue(app instanceof ThreeWifiApplication);
        assertTrue("initSdks did not finish", app.iconSize > 0);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof AppUncaughtExceptionHandler);
        assertSame(app, ((AppUncaughtExceptionHandler) handler).app);

        String marker = "start-marker-" + System.nanoTime();
        Logger.info("WifiApplicationStartTest", marker);
        String log = new String(Files.readAllBytes(
                new File(RoamingClient.getInstance().getLogFilePath()).toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains(marker));
    }
}
