/*
 * Callbacks for push connection, disconnection, and availability changes with a message.
 */
package com.bytedance.common.push.interfaze;

public interface PushStateListener {
    void onConnected();

    void onDisconnected();

    void onStateChanged(boolean isPushAvailable, String message);
}
