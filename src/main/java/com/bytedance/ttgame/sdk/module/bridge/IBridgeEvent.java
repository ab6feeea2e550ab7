/*
 * Callback through which a bridge pushes a named message with a map.
 */
package com.bytedance.ttgame.sdk.module.bridge;

import java.util.HashMap;

public interface IBridgeEvent {
    void sendMessage(String method,HashMap map);
}
