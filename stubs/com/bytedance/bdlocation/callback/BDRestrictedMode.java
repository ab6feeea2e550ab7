package com.bytedance.bdlocation.callback;

/**
 * Stand-in for the location library's restricted mode source (not rebuilt here).
 */
public interface BDRestrictedMode {
    int getRestrictedMode();
}
