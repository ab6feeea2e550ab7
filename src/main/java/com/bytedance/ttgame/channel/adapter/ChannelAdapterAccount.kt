/*
 * Bridges the channel account interface onto the account service looked up through SmallUtil. init
 * reads the "account" section of a JSON string into an AccountConfig, copies its fields into a
 * TTAccountConfig and initialises the service before reporting 0. login and switchLogin open the
 * service's panels and turn its TTUserInfoResult callbacks into numeric codes plus a map or a JSON
 * string. The remaining calls forward straight to the service. Every lookup uses !!, so the
 * service must be registered before any method here runs.
 */
package com.bytedance.ttgame.channel.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channelapi.IChannelAccount
import com.bytedance.ttgame.channelapi.IChannelCallback
import com.bytedance.ttgame.channelapi.SmallUtil
import com.bytedance.ttgame.channelapi.pojo.SwitchInfo
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult
import com.google.gson.Gson
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap

class ChannelAdapterAccount : IChannelAccount {
    /**
     * extra must be a JSON object with an "account" object inside. If it is not, JSONObject throws
     * before the service is touched, and the callback is never reached.
     */
    override fun init(app: Context?, extra: String?, callback: IChannelCallback<String>?) {
        val accountConfig: AccountConfig = Gson().fromJson(
            JSONObject(extra)
                .getJSONObject("account")
                .toString(),
            AccountConfig::class.java
        )

        val config = TTAccountConfig.Builder()
            .setGoogleAppId(accountConfig.googleAppId)
            .setGoogleWebAppId(accountConfig.googleWebAppId)
            .setLineChannelId(accountConfig.lineChannelId)
            .setGooglePlatFormId(accountConfig.googlePlatFormId)
            .setFacebookPlatFormId(accountConfig.facebookPlatFormId)
            .setKakaoPlatFormId(accountConfig.kakaoPlatFormId)
            .setVkPlatFormId(accountConfig.vkPlatFormId)
            .setLinePlatFormId(accountConfig.linePlatFormId)
            .setFacebook_friend_permission(accountConfig.isFacebook_friend_permission)
            .setSort(accountConfig.sort)
            .setTwitterPlatFormId(accountConfig.twitterPlatFormId)
            .setTwitterKey(accountConfig.twitterKey)
            .setTwitterSecret(accountConfig.twitterSecret)
            .setTiktokPlatFormId(accountConfig.tiktokPlatformId)
            .setTiktokKey(accountConfig.tiktokKey)
            .setGooglePlayPlatFormId(accountConfig.googlePlayPlatFormId)
            .setGooglePlayId(accountConfig.googlePlayId)
            .setLoginPanelCanBeClosed(accountConfig.isLogin_panel_can_be_closed)
            .setGsdkUserInfoNoDBDefault(accountConfig.isGsdk_user_info_no_db_default)
            .setGsdkFusionUserNoDBDefault(accountConfig.isGsdk_fusion_user_no_db_default)
            .setSmsChannelId(accountConfig.sms_channel_id)
            .setNeedShowTipsInfo(accountConfig.is_need_show_tips_info)
            .setMetaAppId(accountConfig.metaAppId)
            .setPicoAppId(accountConfig.picoAppId)
            .build()
        (SmallUtil.getService(ITTAccountService::class.java)!!).init(config)
        // Code 0 with an empty string is reported only after the service's init has returned
        // without throwing.
        callback?.onResult(0, "")
    }

    override fun initOnHomeActivity(activity: Activity?, callback: IChannelCallback<String>?) {
    }

    override fun login(
        activity: Activity?,
        extra: String,
        callback: IChannelCallback<Map<String, Any>>?
    ) {
        (SmallUtil.getService(ITTAccountService::class.java)!!).openLoginPanel(activity, object :ICallback<TTUserInfoResult> {
            // Success always yields code 0, with the raw result object stored under "tt_sdk_raw".
            override fun onSuccess(t: TTUserInfoResult) {
                val resultMap = LinkedHashMap<String, Any>()
                resultMap["tt_sdk_raw"] = t
                callback?.onResult(0, resultMap)
            }

            // Code 2 is reserved for a failure whose error code equals -102801. Any other failure,
            // including a null result, gives code 1, and a null result leaves the map empty.
            override fun onFailed(t: TTUserInfoResult?) {
                val resultMap = LinkedHashMap<String, Any>()
                if (null != t) {
                    resultMap["tt_sdk_raw"] = t
                    if (t.gsdkError.code == -102801) {
                        callback?.onResult(2, resultMap)
                        return
                    }
                }
                callback?.onResult(1, resultMap)
            }

        })
    }

    override fun switchLogin(
        activity: Activity?,
        switchInfo: SwitchInfo?,
        callback: IChannelCallback<String>?
    ) {
        (SmallUtil.getService(ITTAccountService::class.java)!!).switchLogin(activity, switchInfo, object : ICallback<TTUserInfoResult> {
            // Builds a JSON string with user_id, token, cancel_logoff and the data serialised
            // again by Gson, nested as a string under tt_sdk_raw. Any exception inside is printed
            // and swallowed, and the caller then gets no result.
            override fun onSuccess(t: TTUserInfoResult?) {
                try {
                    val result = JSONObject()
                    result.put("user_id", t?.data?.userId)
                    result.put("token", t?.data?.token)
                    result.put("cancel_logoff",  t?.data?.isCancelLogoff)
                    result.put("tt_sdk_raw", Gson().toJson(t?.data))
                    callback!!.onResult(0, result.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Without a gsdkError the caller gets code 1 and "{}". With one, it gets the error's
            // own code and its JSON form from convertErrorToJsonStr.
            override fun onFailed(t: TTUserInfoResult?) {
                var resultStr = JSONObject().toString()
                var code = 1
                val gsdkError = t?.gsdkError
                if (gsdkError != null) {
                    code = gsdkError.code
                    resultStr = convertErrorToJsonStr(gsdkError)
                }
                callback!!.onResult(code, resultStr)
            }

        })
    }

    override fun afterLogout(ctx: Context?, callback: IChannelCallback<String>?) {
        (SmallUtil.getService(ITTAccountService::class.java)!!).afterLogout(ctx)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (SmallUtil.getService(ITTAccountService::class.java)!!).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Always true: this adapter reports itself as backed by the account service.
     */
    override fun isTTSdkAccount(): Boolean {
        return true
    }

    /**
     * Returns "{}" for a null error. Otherwise it copies five fields, so code 5 with message "x"
     * gives {"code":5,"message":"x",...}. JSONObject.put drops null values, so null fields are
     * left out. A JSONException keeps whatever fields were already put.
     */
    internal fun convertErrorToJsonStr(error: GSDKError?): String {
        val result = JSONObject()
        try {
            if(error != null) {
                result.put("code", error.code)
                result.put("message", error.message)
                result.put("extraErrorCode", error.extraErrorCode)
                result.put("extraErrorMessage", error.extraErrorMessage)
                result.put("additionalInfo", error.additionalInfo)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return result.toString()
    }
}
