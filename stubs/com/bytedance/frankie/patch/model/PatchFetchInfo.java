package com.bytedance.frankie.patch.model;

/**
 * Stand-in for the patch service client's fetched patch info (not rebuilt here): name and
 * version code.
 */
public class PatchFetchInfo {
    private final String name;
    private final int versionCode;

    public PatchFetchInfo(String name, int versionCode) {
        this.name = name;
        this.versionCode = versionCode;
    }

    public String getName() {
        return name;
    }

    public int getVersionCode() {
        return versionCode;
    }
}
