package com.ixtetor.wifi.logging.core;

import com.ixtetor.wifi.util.LogSink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Appends formatted lines to a file. When the file grows past the maximum size it is renamed
 * to path.1 (older backups move to path.2 ... up to the backup count) and a new file is begun.
 */
public class RollingFileAppender implements Appender {
    private final LogSink sink;
    private final File file;
    private long maxFileSize = 10 * 1024 * 1024;
    private int maxBackups = 1;
    private OutputStream out;

    public RollingFileAppender(LogSink sink, String path) throws IOException {
        this.sink = sink;
        this.file = new File(path);
        out = new FileOutputStream(file, true);
    }

    /** Sets the size limit, given as a number with an optional KB, MB or GB suffix. */
    public void setMaxFileSize(String size) {
        String s = size.trim().toUpperCase();
        long factor = 1;
        if (s.endsWith("KB")) {
            factor = 1024;
        } else if (s.endsWith("MB")) {
            factor = 1024 * 1024;
        } else if (s.endsWith("GB")) {
            factor = 1024L * 1024 * 1024;
        }
        if (factor > 1) {
            s = s.substring(0, s.length() - 2).trim();
        }
        maxFileSize = Long.parseLong(s) * factor;
    }

    public void setMaxBackups(int maxBackups) {
        this.maxBackups = maxBackups;
    }

    @Override
    public synchronized void append(Level level, String tag, String message) {
        if (out == null) {
            return;
        }
        try {
            out.write(sink.format(level, tag, message).getBytes("UTF-8"));
            out.flush();
            if (file.length() > maxFileSize) {
                rollOver();
            }
        } catch (IOException e) {
            System.err.println("RollingFileAppender: " + e);
        }
    }

    private void rollOver() throws IOException {
        out.close();
        if (maxBackups > 0) {
            new File(file.getPath() + "." + maxBackups).delete();
            for (int i = maxBackups - 1; i >= 1; i--) {
                File backup = new File(file.getPath() + "." + i);
                if (backup.exists()) {
                    backup.renameTo(new File(file.getPath() + "." + (i + 1)));
                }
            }
            file.renameTo(new File(file.getPath() + ".1"));
        }
        // Without backups the file is simply begun anew.
        out = new FileOutputStream(file, false);
    }

    @Override
    public synchronized void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                // ignore
            }
            out = null;
        }
    }
}
