package com.bytedance.ttgame.framework.gumiho.bridge;

/**
 * A group of Gumiho bridge methods (methods marked with BridgeMethod).
 */
public interface BridgeModule {
    /**
     * The group's name. Methods are registered by their BridgeMethod names, not by this one.
     */
    String getName();
}
