/*
 * Stand-in for the TikTok open SDK (com.bytedance.sdk.open.tiktok), outside code: the TikTok app
 * is a host that is not rebuilt. Receives the TikTok app's requests and answers.
 */
package com.bytedance.sdk.open.tiktok.common.handler;

import android.content.Intent;

import com.bytedance.sdk.open.tiktok.common.model.BaseReq;
import com.bytedance.sdk.open.tiktok.common.model.BaseResp;

public interface IApiEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);

    void onErrorIntent(Intent intent);
}
