/*
 * Single callback that delivers a bridge call's outcome as three int codes and two strings.
 */
package com.bytedance.ttgame.module.rn.api;

public interface IGumihoBridgeCallback {
    void onResult(int resultCode, String resultStr, int gumihoCode, int hasHandled, String extra);
}
