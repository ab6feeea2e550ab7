/*
 * Constant holder interface for the bridge, currently declaring no members.
 */
package com.bytedance.ttgame.module.rn.bridge;

public interface GumihoBridgeConstants {
}
