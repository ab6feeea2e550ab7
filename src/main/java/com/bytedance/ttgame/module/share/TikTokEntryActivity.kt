/*
 * Receives the TikTok SDK's callback intent, hands it to a TikTokOpenApi with this activity as the
 * handler, and reports share responses to ShareCallbackManager before closing. Requests and error
 * intents are ignored.
 */
package com.bytedance.ttgame.module.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi
import com.bytedance.sdk.open.tiktok.common.handler.IApiEventHandler
import com.bytedance.sdk.open.tiktok.common.model.BaseReq
import com.bytedance.sdk.open.tiktok.common.model.BaseResp
import com.bytedance.sdk.open.tiktok.share.Share
import com.bytedance.ttgame.module.share.api.utils.ShareCallbackManager

open class TikTokEntryActivity : Activity(), IApiEventHandler {
    private var tikTokApi: TikTokOpenApi? = null

    override fun onCreate(savedInstanceState : Bundle?)
    {
        super.onCreate(savedInstanceState)

        tikTokApi = TikTokOpenApiFactory.create(this)
        tikTokApi?.handleIntent(getIntent(), this)
    }


    override fun onErrorIntent(intent: Intent?){

    }


    override  fun onReq(req : BaseReq? ){

    }


    override  fun onResp(resp : BaseResp? )
    {
        // Without a response or a registered callback there is nothing to report, so the activity
        // just closes.
        if (resp == null || ShareCallbackManager.getCallback() == null) {
            finish()
            return
        }
        when (resp.type) {
            // Only type 4 is handled; any other response type is ignored and the activity is left
            // open.
            4 -> {
                val shareResp: Share.Response = resp as Share.Response

                val errorCode: Int = shareResp.errorCode
                // The SDK error code is mapped to a share result: -2 becomes -410001, any other
                // nonzero code becomes -412001, and 0 stays 0. For example, errorCode 5 yields
                // -412001.
                val resultCode = when {
                    errorCode == -2 -> -410001
                    errorCode != 0 -> -412001
                    else -> 0
                }
                // A null error message is sent as an empty string, the sub-error code passes
                // through unchanged, and the last argument is null.
                ShareCallbackManager.handleShareResult(resultCode,shareResp.errorMsg?:"",shareResp.subErrorCode,null)
                finish()
            }
        }
    }
}
