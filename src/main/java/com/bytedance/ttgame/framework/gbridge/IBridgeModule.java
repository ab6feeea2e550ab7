package com.bytedance.ttgame.framework.gbridge;

/**
 * A module of bridge methods. Its public methods marked with @GBridgeMethod answer the engine on
 * the tunnel the module names.
 */
public interface IBridgeModule {

    String getBridgeTunnel();
}
