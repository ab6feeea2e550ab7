/*
 * Reports the int status of a resource channel operation, together with the channel name and
 * version.
 */
package com.bytedance.ttgame.module.rn.api;

public interface IGumihoGeckoResListener {
    void onResult(int status, String channelName, String version);
}
