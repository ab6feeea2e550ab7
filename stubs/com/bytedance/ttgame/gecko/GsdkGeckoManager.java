package com.bytedance.ttgame.gecko;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK's Gecko (resource package) manager, outside code: offline packages are
 * only read from the local folder (GsdkGeckoConfig.offlineRootDir), one sub-folder per access key
 * and channel, a version folder inside; no Gecko server is reached. A sync reports each asked
 * channel with the newest version found locally.
 */
public class GsdkGeckoManager {
    private static GsdkGeckoManager instance;

    private final Context context;
    private boolean logEnabled;
    private InitBuilder config;

    private GsdkGeckoManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GsdkGeckoManager getInstance(Context context) {
        if (instance == null) {
            instance = new GsdkGeckoManager(context);
        }
        return instance;
    }

    public void enableGeckoLog() {
        logEnabled = true;
    }

    public void init(InitBuilder builder) {
        this.config = builder;
        if (logEnabled) {
            Log.d("GsdkGeckoManager", "init region " + builder.region + " app " + builder.appId);
        }
    }

    /**
     * Reports every channel with its newest local version; a channel with none fails its update.
     */
    public void syncGeckoChannels(List<String> channels, Map<String, Object> customParams,
                                  GsdkGeckoSyncListener listener, Object extra) {
        if (listener == null) {
            return;
        }
        File root = new File(GsdkGeckoConfig.offlineRootDir(context));
        Map<String, List<Pair<String, Long>>> local = new HashMap<>();
        List<Pair<String, Long>> versions = new ArrayList<>();
        for (String channel : channels) {
            versions.add(new Pair<>(channel, newestVersion(root, channel)));
        }
        local.put(GsdkGeckoConfig.getGeckoAdAccessKey(), versions);
        listener.onCheckServerVersionSuccess(local, Collections.emptyMap());
        for (Pair<String, Long> version : versions) {
            if (version.second > 0) {
                listener.onUpdateSuccess(version.first, version.second);
            } else {
                listener.onUpdateFailed(new GsdkGeckoUpdatePackage(version.first),
                        new IllegalStateException("no local package of " + version.first));
            }
        }
        listener.onUpdateFinish();
    }

    /**
     * The folder of a channel's given version.
     */
    public String getChannelPath(File rootDir, String channel, long version) {
        return new File(new File(new File(rootDir, GsdkGeckoConfig.getGeckoAdAccessKey()), channel),
                String.valueOf(version)).getAbsolutePath();
    }

    /**
     * The folder of a channel's newest version; the channel folder when it has none.
     */
    public String getChannelPath(File rootDir, String channel) {
        long version = newestVersion(rootDir, channel);
        File channelDir = new File(new File(rootDir, GsdkGeckoConfig.getGeckoAdAccessKey()), channel);
        return version > 0 ? new File(channelDir, String.valueOf(version)).getAbsolutePath()
                : channelDir.getAbsolutePath();
    }

    private long newestVersion(File rootDir, String channel) {
        File[] dirs = new File(new File(rootDir, GsdkGeckoConfig.getGeckoAdAccessKey()), channel).listFiles();
        long newest = 0;
        if (dirs != null) {
            for (File dir : dirs) {
                try {
                    newest = Math.max(newest, Long.parseLong(dir.getName()));
                } catch (NumberFormatException ignored) {
                    // not a version folder
                }
            }
        }
        return newest;
    }

    /**
     * The settings Gecko starts with.
     */
    public static class InitBuilder {
        String did;
        String gsdkVersion;
        int region;
        boolean sandbox;
        boolean boe;
        long appId;
        int serverRegion;

        public InitBuilder did(String did) {
            this.did = did;
            return this;
        }

        public InitBuilder gsdkVersion(String gsdkVersion) {
            this.gsdkVersion = gsdkVersion;
            return this;
        }

        public InitBuilder region(int region) {
            this.region = region;
            return this;
        }

        public InitBuilder isSandbox(boolean sandbox) {
            this.sandbox = sandbox;
            return this;
        }

        public InitBuilder isBoe(boolean boe) {
            this.boe = boe;
            return this;
        }

        public InitBuilder appId(long appId) {
            this.appId = appId;
            return this;
        }

        public InitBuilder serverRegion(int serverRegion) {
            this.serverRegion = serverRegion;
            return this;
        }
    }
}
