/*
 * Stand-in for the long-connection library's connection listener (com.bytedance.common.wschannel,
 * outside code, under the name its callers use).
 */
package com.bytedance.common.wschannel.app;

import com.bytedance.common.wschannel.event.b;

import org.json.JSONObject;

public interface c {
    void onReceiveConnectEvent(b event, JSONObject data);
}
