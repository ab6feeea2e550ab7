package com.bytedance.ttgame.core;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The SDK's configuration for this game, the "app" object of assets/config.json. The known keys
 * are read into the fields; rawConfig keeps the whole object for the modules' own sections
 * ("share", "rtc", "rn", "feedback_url" ...).
 */
public class SdkConfig {
    public final JSONObject rawConfig;

    public String appId;
    public String appName;
    /** Package name of the game's official release. */
    public String packageName;
    /** Game id of the SDK server when it differs from the app id. */
    public String gameId;
    /** App id of the performance monitor when it differs from the app id. */
    public String gpmId;
    public String channel;
    /** Channel that the packing tool wrote into the package, if any. */
    public String channel_data;
    public String channelOp;
    public String payChannel;
    public String payChannelOp;
    public String downloadSource;
    /** Activity that the game starts in, class name. */
    public String mainActivityName;
    /** Orientation of the SDK's own screens, e.g. "sensorLandscape" or "sensorPortrait". */
    public String screenOrientation;
    public int serverRegion;
    /** Version code reported to the servers; 0 means the package's own. */
    public int updateVersionCode;
    public boolean isNeedVisitor;
    public boolean mIsDebug;
    public boolean mIsBoe;
    public boolean mIsSandBox;
    public boolean openLaunchTrace;
    /** The game protection sends its packets over its own channel. */
    public boolean mUsePacketChannel;
    /** Device register does not block the start: device ids are fetched in the background. */
    public boolean deviceRegisterOptimization;
    public boolean db_data_need_migrated;
    public boolean gsdk_request_cloud_no_db_default;

    public SdkConfig(JSONObject app) {
        // A null object gives an empty config, so every field takes its default below and nothing
        // throws.
        rawConfig = app == null ? new JSONObject() : app;
        appId = rawConfig.optString("app_id");
        appName = rawConfig.optString("app_name");
        packageName = rawConfig.optString("package_name");
        gameId = rawConfig.optString("game_id");
        gpmId = rawConfig.optString("gpm_id");
        channel = rawConfig.optString("channel");
        // isNull covers both an absent key and JSON null. optString alone would give "" or the
        // text "null", so null here means the package carries no channel.
        channel_data = rawConfig.isNull("channel_data") ? null : rawConfig.optString("channel_data");
        channelOp = rawConfig.optString("channel_op");
        payChannel = rawConfig.optString("pay_channel");
        payChannelOp = rawConfig.optString("pay_channel_op");
        downloadSource = rawConfig.optString("download_source");
        mainActivityName = rawConfig.optString("main_activity");
        // Without the key, the SDK's screens are landscape.
        screenOrientation = rawConfig.optString("screen_orientation", "sensorLandscape");
        serverRegion = rawConfig.optInt("server_region");
        // 0 when absent; the analytics then reports the package's own version code.
        updateVersionCode = rawConfig.optInt("update_version_code");
        // Defaults to true, unlike most flags here, which default to false.
        isNeedVisitor = rawConfig.optBoolean("is_need_visitor", true);
        mIsDebug = rawConfig.optBoolean("debug");
        mIsBoe = rawConfig.optBoolean("boe");
        mIsSandBox = rawConfig.optBoolean("sandbox");
        openLaunchTrace = rawConfig.optBoolean("open_launch_trace");
        mUsePacketChannel = rawConfig.optBoolean("use_packet_channel");
        deviceRegisterOptimization = rawConfig.optBoolean("device_register_optimization");
        // Also defaults to true.
        db_data_need_migrated = rawConfig.optBoolean("db_data_need_migrated", true);
        gsdk_request_cloud_no_db_default = rawConfig.optBoolean("gsdk_request_cloud_no_db_default");
    }

    /**
     * The operation channel; the channel itself when none is configured.
     */
    public String getChannelOp() {
        // isEmpty covers both the "" of a missing key and null.
        return TextUtils.isEmpty(channelOp) ? channel : channelOp;
    }

    /**
     * The pay operation channel; the pay channel when none is configured.
     */
    public String getPayChannelOp() {
        // Example: pay_channel "a" with no pay_channel_op gives "a".
        return TextUtils.isEmpty(payChannelOp) ? payChannel : payChannelOp;
    }
}
