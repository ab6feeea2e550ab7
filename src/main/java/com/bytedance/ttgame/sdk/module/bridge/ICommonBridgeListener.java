/*
 * Exposes an ICommonBridgeInterface instance to whoever holds this listener.
 */
package com.bytedance.ttgame.sdk.module.bridge;

public interface ICommonBridgeListener {
    ICommonBridgeInterface getCommonBridge();
}
