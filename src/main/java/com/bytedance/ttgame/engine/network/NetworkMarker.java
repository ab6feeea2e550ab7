/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package com.bytedance.ttgame.engine.network;

public interface NetworkMarker {}
