/*
 * Entry point for reading and writing a minor payment limit for a country. Each call checks its
 * strings and builds a JSON object of app id, SDK unique id and country, plus content when
 * writing. It encrypts that object with CryptUtils and enqueues the matching IMinorsApi request,
 * whose callback reports to IMinorsCallback asynchronously. Failures in checking or encryption are
 * reported at once through the same callback, using errors from getParameterError or
 * getEncryptError. TAG and DEFAULT_MSG are shared with GetMinorLimitCallback.
 */
package com.bytedance.ttgame.channel.minors

import android.text.TextUtils

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.channel.utils.pay.CryptUtils
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.rocketapi.minors.IMinorsCallback

import gsdk.impl.pay.DEFAULT.ErrorConverter
import gsdk.impl.pay.DEFAULT.RetrofitHolder

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

object MinorsLimitImpl {

    const val TAG = "MinorLimit"

    const val DEFAULT_MSG = "Minor payment server error";

    @JvmStatic
    fun getMinorLimit(country: String, callback: IMinorsCallback?) {
        if (TextUtils.isEmpty(country)) {
            Timber.tag(TAG).e("parameter is null, country: $country")
            callback?.onFailed(getParameterError())
            return
        }
        val map = HashMap<String, Any?>()
        // Both services and their values must exist, because !! throws NullPointerException before
        // any callback is invoked.
        map["app_id"] = ModuleManager.getService(IMainInternalService::class.java)?.sdkConfig?.appId!!
        map["sdk_open_id"] = ModuleManager.getService(IGameSdkConfigService::class.java)?.getUniqueId()!!
        map["country"] = country

        val encryptResult = CryptUtils.encodeAndEncryptParameters(JSONObject(map))
        // The return inside the inline apply exits getMinorLimit, so the lines after the block run
        // only when encryption returned null.
        encryptResult?.apply {
            RetrofitHolder.getClient()
                .create(IMinorsApi::class.java)
                .getMinorsLimit(this)
                .enqueue(GetMinorLimitCallback(callback))
            return
        }
        Timber.tag(TAG).e("encrypt message fail in getMinorLimit")
        callback?.onFailed(getEncryptError("getMinorLimit"))
    }

    @JvmStatic
    fun setMinorLimit(country: String, content: String, callback: IMinorsCallback?) {
        if (TextUtils.isEmpty(country) or TextUtils.isEmpty(content)) {
            Timber.tag(TAG).e("parameter is null, country: $country, content: $content")
            callback?.onFailed(getParameterError())
            return
        }
        val map = HashMap<String, Any?>()
        map["app_id"] = ModuleManager.getService(IMainInternalService::class.java)?.sdkConfig?.appId!!
        map["sdk_open_id"] = ModuleManager.getService(IGameSdkConfigService::class.java)?.getUniqueId()!!
        map["country"] = country
        try {
            // Content is parsed and serialized again; if it is not valid JSON, for example "abc",
            // the key is left out and the request is still sent without it.
            map["content"] = JSONObject(content).toString()
        } catch (e: JSONException) {
            // 没关系…
        }
        val encryptResult = CryptUtils.encodeAndEncryptParameters(JSONObject(map))
        encryptResult?.apply {
            RetrofitHolder.getClient()
                .create(IMinorsApi::class.java)
                .setMinorsLimit(this)
                .enqueue(SetMinorLimitCallback(callback))
            return
        }
        Timber.tag(TAG).e("encrypt message fail in setMinorLimit")
        callback?.onFailed(getEncryptError("setMinorLimit"))
    }

    @JvmStatic
    fun getParameterError() = GSDKError(
        -390000,
        ErrorConverter.getMessage(-390000)
    )

    /**
     * Sub-code -10 and the scene name set encryption failures apart from parameter errors, which
     * carry neither.
     */
    @JvmStatic
    fun getEncryptError(scene: String) = GSDKError(
        -390001,
        "Minor payment error, please try again.",
        -10,
        "encrypt message fail in $scene"
    )
}
