package com.bytedance.ttgame.core.coredata;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.bytedance.ttgame.core.SdkConfig;

import java.util.Collections;
import java.util.Map;

/**
 * What the core module holds for the process: the app context, the configuration read at start,
 * the memory level the system last reported and the player's own device id.
 */
public class SdkCoreData {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final SdkCoreData INSTANCE = new SdkCoreData();

    /**
     * Fields are volatile because the trim callbacks write on the main thread while SDK code reads
     * from any thread.
     */
    private volatile Context appContext;
    private volatile SdkConfig sdkConfig;
    private volatile Map<String, Object> channelConfig = Collections.emptyMap();
    private volatile int memoryLevel = 0;
    /**
     * Null until setPlayerDeviceId is called.
     */
    private volatile String playerDeviceId;

    private SdkCoreData() {
    }

    public static SdkCoreData getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the app context and follows the system's memory trim levels from now on.
     */
    public void init(Context context, SdkConfig config, Map<String, Object> channel) {
        // Keeps the application context, not the caller's, so no activity is held for the life of
        // the process.
        appContext = context.getApplicationContext();
        sdkConfig = config;
        // A null channel map becomes an empty one, so getChannelConfig never returns null.
        channelConfig = channel == null ? Collections.<String, Object>emptyMap() : channel;
        // Each init call registers one more callback. They all write the same field, so repeated
        // calls add work but not different results.
        appContext.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // Holds the latest level reported, which can go down as well as up.
                memoryLevel = level;
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                // The old low-memory signal is stored as the highest trim level, so readers
                // compare against one scale.
                memoryLevel = ComponentCallbacks2.TRIM_MEMORY_COMPLETE;
            }
        });
    }

    /**
     * Null before init.
     */
    public Context getAppContext() {
        return appContext;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public Map<String, Object> getChannelConfig() {
        return channelConfig;
    }

    /**
     * The last ComponentCallbacks2 trim level, 0 while the system has reported none.
     */
    public int getMemoryLevel() {
        return memoryLevel;
    }

    public String getPlayerDeviceId() {
        return playerDeviceId;
    }

    public void setPlayerDeviceId(String playerDeviceId) {
        this.playerDeviceId = playerDeviceId;
    }
}
