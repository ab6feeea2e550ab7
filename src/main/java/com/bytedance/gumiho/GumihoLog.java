package com.bytedance.gumiho;

import timber.log.Timber;

/**
 * The Gumiho services' debug log.
 */
public class GumihoLog {
    public static void d(String tag, String message) {
        // Nothing is written unless a Timber tree has been planted.
        Timber.tag(tag).d(message);
    }
}
