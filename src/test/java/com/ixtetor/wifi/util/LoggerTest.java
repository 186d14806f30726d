package com.ixtetor.wifi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixtetor.wifi.facade.RoamingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Once the roaming lib is initialized, the Logger writes to the roaming log, which the exported
 * log file (getLogFilePath) contains.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoggerTest {

    @Test
    public void loggerWritesRoamingLogAfterInitialize() throws Exception {
        assertEquals(0, RoamingClient.getInstance().initialize(RuntimeEnvironment.getApplication()));
        String marker = "roaming-log-marker-" + System.nanoTime();
        Logger.error("LoggerTest", marker);

        String path = RoamingClient.getInstance().getLogFilePath();
        String exported = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        assertTrue(exported, exported.contains("LoggerTest: " + marker));
        assertTrue(exported.contains("Customer Name: "));
    }
}
