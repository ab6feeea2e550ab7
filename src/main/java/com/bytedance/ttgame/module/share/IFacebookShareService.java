/*
 * Internal module API for one share platform: an init call, plus a hook that takes an Activity
 * result triple.
 */
package com.bytedance.ttgame.module.share;

import android.content.Intent;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

@InternalApi
public interface IFacebookShareService extends IModuleApi {
    void handleShareResult(int requestCode, int resultCode, Intent data);

    void initFacebookShareModule();
}
