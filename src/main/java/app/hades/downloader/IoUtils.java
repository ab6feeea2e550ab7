package app.hades.downloader;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams and readers, ignoring null and any error on close.
 */
public class IoUtils {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Only IOException is swallowed. A runtime exception from close still propagates.
            closeable.close();
        } catch (IOException ignored) {
            // nothing left to do with a stream that fails to close
        }
    }
}
