/*
 * Sets up the Unity bridge through a lazily created singleton. initBridge first opens the
 * "tunnel_unity" tunnel with a UnityEngineCall as its engine side. It then registers GumihoModule
 * and RUModule under that same name. The tunnel is opened before the modules are registered, and
 * both modules share its name, so their calls and events travel through it.
 */
package com.bytedance.gumiho.bridge;

import com.bytedance.gumiho.bridge.module.GumihoModule;
import com.bytedance.gumiho.bridge.module.RUModule;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;

public class GumihoBridgeManager {

    private static GumihoBridgeManager sInstance;

    private GumihoBridgeManager() {
    }

    public static GumihoBridgeManager getInstance() {
        if (sInstance == null) {
            synchronized (GumihoBridgeManager.class) {
                if (sInstance == null) {
                    sInstance = new GumihoBridgeManager();
                }
            }
        }
        return sInstance;
    }

    public void initBridge() {
        initTunnel();
        registerModule();
    }

    private void initTunnel() {
        GBridgeManager.initTunnel("tunnel_unity", new UnityEngineCall());
    }

    private void registerModule() {
        GBridgeManager.registerModule(new GumihoModule("tunnel_unity"));
        GBridgeManager.registerModule(new RUModule("tunnel_unity"));
    }
}
