/*
 * Bridge module bound to one tunnel name. Constructing it registers the GMDynamicUnityNotification
 * event on that tunnel with GBridgeManager, and getBridgeTunnel returns the same tunnel.
 */
package com.bytedance.ttgame.module.dynamic.bridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;

public class DynamicModule implements BaseModule {
    private static final String TAG = "DynamicModule";

    private String mTunnel;

    private IApplicationProvider mGameApplication;

    private static final String GMRNUnityNotification = "GMDynamicUnityNotification";

    public DynamicModule(String tunnel, IApplicationProvider application) {
        this.mTunnel = tunnel;
        this.mGameApplication = application;
        // Registration runs in the constructor, so every instance created registers the event
        // again on its tunnel.
        GBridgeManager.registerEvent(tunnel, GMRNUnityNotification);
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

}
