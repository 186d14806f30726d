/*
 * Closes a stream quietly, so it can sit in a finally block: null is skipped, and an IOException
 * is logged at debug level rather than thrown.
 */
package com.ixtetor.wifi.util;

import java.io.Closeable;
import java.io.IOException;

public final class StreamUtils {

    private StreamUtils() {
    }

    /** Closes the stream, ignoring null and errors. */
    public static void close(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Logger.debug("StreamUtils", "close failed: " + e);
            }
        }
    }
}
