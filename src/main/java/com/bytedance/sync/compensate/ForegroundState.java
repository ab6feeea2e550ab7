/*
 * Lets compensation strategies ask whether the app is in the foreground.
 */
package com.bytedance.sync.compensate;

interface ForegroundState {
    boolean isForeground();
}
