package com.bytedance.ttgame.module.share.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.sdk.module.bridge.IResultCallback;

import java.util.HashMap;

/**
 * Sharing through the system share sheet (an ACTION_SEND intent).
 */
public interface ISystemShareService extends IModuleApi {
    /**
     * Registers the system share bridge with the RN engine, if that engine service exists.
     */
    void initSystemShareModule();

    /**
     * Answers the "SystemShareModule" bridge: shareText, shareLink, shareImage, shareVideo.
     */
    void onBridgeCalled(String method, HashMap<?, ?> params, IResultCallback callback);
}
