/*
 * Bridge module whose requestSetDebugMode call writes the event_send_host value in the current
 * activity's tt_game preferences, storing "test" when debug is true and an empty string otherwise.
 */
package com.bytedance.ttgame.module.main.bridge;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;

public class TestModule implements BaseModule {
    private String mTunnel;
    private IApplicationProvider mApplication;

    public TestModule(String tunnel, IApplicationProvider provider) {
        this.mTunnel = tunnel;
        this.mApplication = provider;
    }

    @GBridgeMethod(callName = "requestSetDebugMode")
    public void changeEventHost(@GBridgeParam("debug") boolean debug) {
        Activity activity = mApplication.getCurrentActivity();
        if (debug) {
            // A null current activity throws NullPointerException here. apply updates memory at
            // once and writes to disk asynchronously.
            activity.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS |  Context.MODE_PRIVATE)
                    .edit().putString("event_send_host", "test").apply();
        } else {
            // Stores an empty string instead of removing the key, so readers find the key present
            // but blank.
            activity.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE)
                    .edit().putString("event_send_host", "").apply();
        }

    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }
}
