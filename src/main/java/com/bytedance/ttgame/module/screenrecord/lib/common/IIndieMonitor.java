/*
 * Adds to IMonitor one setup method taking a context, channel, aid, appKey, app version and
 * network URL.
 */
package com.bytedance.ttgame.module.screenrecord.lib.common;

import android.content.Context;

public interface IIndieMonitor extends IMonitor {
    void initMonitorSDK(Context context, String channel,
                        String aid, String appKey, String appVersion, String netUrl);
}
