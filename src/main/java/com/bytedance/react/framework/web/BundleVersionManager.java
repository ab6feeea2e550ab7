package com.bytedance.react.framework.web;

import android.content.Context;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.VersionCheckCallBack;
import com.bytedance.ttgame.gecko.GsdkGeckoConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bundle info (bundle.json) of the local RN bundle channels, read once and kept until a
 * channel is updated.
 */
public class BundleVersionManager {
    private static final BundleVersionManager INSTANCE = new BundleVersionManager();
    /**
     * A channel without bundle info is never stored, so it is read again on every call.
     */
    private final Map<String, HashMap<String, Object>> bundles = new ConcurrentHashMap<>();

    public static BundleVersionManager getBVManager() {
        return INSTANCE;
    }

    /**
     * The bundle info of a channel; null when it has none.
     */
    public HashMap<String, Object> getBundleMap(String channel) {
        HashMap<String, Object> info = bundles.get(channel);
        if (info == null) {
            // Read from disk on the first request; two callers at the same time may both read it,
            // and either result is kept.
            info = RNUtil.getBundleInfo(BRNManager.newInstance().getAppContext(), channel);
            if (info != null) {
                bundles.put(channel, info);
            }
        }
        return info;
    }

    /**
     * Forgets what was read of a channel, after a new version of it arrived.
     */
    public void updateChannels(String channel) {
        // The next getBundleMap call reads bundle.json again.
        bundles.remove(channel);
    }

    /**
     * {"channel", "version"} of each local channel ("0.0" when its bundle.json has none); the
     * callback may be null.
     */
    public List<HashMap<String, String>> getAllBundleVersion(VersionCheckCallBack callBack) {
        List<HashMap<String, String>> list = new ArrayList<>();
        // Channels are the folders under the gecko path for this access key; a missing folder
        // gives an empty list.
        File[] channels = new File(RNConfig.getGeckoRnPath(), GsdkGeckoConfig.getGeckoAdAccessKey()).listFiles();
        if (channels != null) {
            for (File channel : channels) {
                HashMap<String, Object> info = getBundleMap(channel.getName());
                HashMap<String, String> item = new HashMap<>();
                item.put("channel", channel.getName());
                Object version = info == null ? null : info.get("version");
                // A version of any type is sent as text, so 12 gives "12".
                item.put("version", version == null ? "0.0" : String.valueOf(version));
                list.add(item);
            }
        }
        if (callBack != null) {
            // Called on the caller's thread before the list is returned.
            callBack.onResult(list);
        }
        return list;
    }
}
