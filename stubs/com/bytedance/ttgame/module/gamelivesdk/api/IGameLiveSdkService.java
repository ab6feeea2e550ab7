package com.bytedance.ttgame.module.gamelivesdk.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Stand-in for the live-stream SDK's service, which makes players. No implementation is in this
 * build, so the module manager finds none.
 */
public interface IGameLiveSdkService extends IModuleApi {

    IGameLivePlayer createRNTPlayerByType(Context context, Activity activity, int type);
}
