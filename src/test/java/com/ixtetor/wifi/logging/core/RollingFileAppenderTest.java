package com.ixtetor.wifi.logging.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtetor.wifi.util.LogSink;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

/**
 * The roaming log is capped: past the size limit the file moves to path.1 (the only backup kept,
 * which the log export reads) and a new file begins.
 */
public class RollingFileAppenderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rollsOverToOneBackupAtMaxSize() throws Exception {
        File log = new File(tmp.getRoot(), "roaming.log");
        RollingFileAppender appender = new RollingFileAppender(new LogSink(), log.getPath());
        appender.setMaxFileSize("1KB");
        appender.setMaxBackups(1);
        for (int i = 0; i < 100; i++) {
            appender.append(Level.INFO, "Tag", "message number " + i);
        }
        appender.close();

        assertTrue(new File(log.getPath() + ".1").length() > 1024);
        assertTrue(log.length() <= 1024);
        assertFalse(new File(log.getPath() + ".2").exists());
    }
}
