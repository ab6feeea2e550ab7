package com.bytedance.react.framework.web;

import android.content.Context;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.gecko.GsdkGeckoManager;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Downloads the RN bundle channels through the SDK's gecko (resource package) client, and keeps
 * per channel what the download reports need: status, cost, size, version and start time.
 */
public class GeckoClientManager {
    private static final GeckoClientManager INSTANCE = new GeckoClientManager();
    /**
     * Static and only grows: channels are added on each download call and never removed.
     */
    private static final Set<String> CHANNELS = new CopyOnWriteArraySet<>();

    /**
     * Per-channel report values; a later put replaces the earlier one.
     */
    private final Map<String, Integer> downloadStatus = new ConcurrentHashMap<>();
    private final Map<String, Float> downloadCost = new ConcurrentHashMap<>();
    private final Map<String, Long> packageSize = new ConcurrentHashMap<>();
    private final Map<String, Long> packageVersion = new ConcurrentHashMap<>();
    private final Map<String, Long> startTime = new ConcurrentHashMap<>();

    public static GeckoClientManager getInstance() {
        return INSTANCE;
    }

    /**
     * The channels asked for so far.
     */
    public static Set<String> getChannels() {
        return CHANNELS;
    }

    /**
     * Makes the gecko client early, so the local channels can be read before the device id is
     * known.
     */
    public static void initBeforeDid() {
        // This only creates the client; setup with the device id happens in init.
        Context context = BRNManager.newInstance().getAppContext();
        if (context != null) {
            GsdkGeckoManager.getInstance(context);
        }
    }

    public boolean init(List<String> channels) {
        return init(channels, new GeckoListener());
    }

    /**
     * Sets the gecko client up for this app and device, then downloads the channels. False when
     * there is no app context yet.
     */
    public boolean init(List<String> channels, GeckoListener listener) {
        Context context = BRNManager.newInstance().getAppContext();
        if (context == null) {
            return false;
        }
        // The builder takes the device id, so init belongs after the id is known.
        GsdkGeckoManager.InitBuilder builder = new GsdkGeckoManager.InitBuilder()
                .did(BRNManager.newInstance().getServerDeviceId())
                .gsdkVersion(BRNManager.newInstance().getSDKVersion())
                .region(BRNManager.newInstance().getServerRegion())
                .serverRegion(BRNManager.newInstance().getServerRegion())
                .isSandbox(BRNManager.newInstance().isSanbox())
                .isBoe(BRNManager.newInstance().isBoe());
        try {
            // An app id that is not a number leaves appId unset instead of failing init.
            builder.appId(Long.parseLong(BRNManager.newInstance().getAppID()));
        } catch (Exception e) {
            // no numeric app id: left unset
        }
        // The client must be set up before the download, which uses it.
        GsdkGeckoManager.getInstance(context).init(builder);
        downloadGeckoPackage(channels, listener);
        return true;
    }

    public void addPackagesAndUpdate(List<String> channels) {
        downloadGeckoPackage(channels, new GeckoListener());
    }

    public void downloadGeckoPackage(List<String> channels, GeckoListener listener) {
        Context context = BRNManager.newInstance().getAppContext();
        if (context == null || channels == null) {
            return;
        }
        // Channels are recorded before the sync, so a channel counts as asked for even if the sync
        // fails.
        CHANNELS.addAll(channels);
        GsdkGeckoManager.getInstance(context).syncGeckoChannels(channels, null, listener, null);
    }

    public void putDownloadStatus(String channel, int status) {
        downloadStatus.put(channel, status);
    }

    /**
     * Defaults when nothing is recorded: status 0, cost 0, size -1, version 0, start time 0.
     */
    public int getDownloadStatus(String channel) {
        Integer v = downloadStatus.get(channel);
        return v == null ? 0 : v;
    }

    public void putDownloadCost(String channel, float cost) {
        downloadCost.put(channel, cost);
    }

    public float getDownloadCost(String channel) {
        Float v = downloadCost.get(channel);
        return v == null ? 0 : v;
    }

    public void putPackageSize(String channel, long size) {
        packageSize.put(channel, size);
    }

    public long getPackageSize(String channel) {
        Long v = packageSize.get(channel);
        // -1 keeps "size unknown" apart from a package of size 0.
        return v == null ? -1 : v;
    }

    public void putPackageVersion(String channel, long version) {
        packageVersion.put(channel, version);
    }

    public long getPackageVersion(String channel) {
        Long v = packageVersion.get(channel);
        return v == null ? 0 : v;
    }

    public void putStartTime(String channel) {
        // Wall-clock millis, so a cost computed from it jumps if the clock is changed.
        startTime.put(channel, System.currentTimeMillis());
    }

    public long getStartTime(String channel) {
        Long v = startTime.get(channel);
        return v == null ? 0 : v;
    }
}
