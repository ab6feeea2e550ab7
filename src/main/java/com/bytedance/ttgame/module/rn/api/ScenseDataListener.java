/*
 * Scene data callback: a list of string maps, a failure with no details, or a network GSDKError.
 */
package com.bytedance.ttgame.module.rn.api;

import com.bytedance.ttgame.base.GSDKError;

import java.util.List;
import java.util.Map;

public interface ScenseDataListener {


    void onSuccess(List<Map<String, String>> list);

    void onFailed();

    void onNetworkError(GSDKError error);
}
