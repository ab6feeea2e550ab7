/*
 * Load callback: onsuccess receives a URL string, and onfailed receives a GSDKError.
 */
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.base.GSDKError;

public interface IConfigLoadListener {
    void onsuccess(String url);

    void onfailed(GSDKError error);

}
