package com.bytedance.ttgame.main.internal.log;

import timber.log.Timber;

/**
 * Debug tree whose tags also name the thread that logged, e.g. "LoginActivity(main)".
 */
public class ThreadAwareDebugTree extends Timber.DebugTree {

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        // Runs on the logging thread, so currentThread names the thread that logged.
        return super.createStackElementTag(element) + "(" + Thread.currentThread().getName() + ")";
    }
}
