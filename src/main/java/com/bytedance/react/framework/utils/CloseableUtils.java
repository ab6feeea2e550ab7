package com.bytedance.react.framework.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams without minding errors.
 */
public class CloseableUtils {
    /**
     * Null is a no-op, and an IOException from close is swallowed, not rethrown.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing more can be done with it
        }
    }
}
