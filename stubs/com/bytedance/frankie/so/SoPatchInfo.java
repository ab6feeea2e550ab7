package com.bytedance.frankie.so;

/**
 * Stand-in for the patch service client's native library patch entry (not rebuilt here).
 */
public class SoPatchInfo {
    public String name;

    public SoPatchInfo(String name) {
        this.name = name;
    }
}
