/*
 * Loads the "share" section of the SDK's raw config once, when the object is first accessed, and
 * serves per-platform share credentials from it. Initialization gets the log and main-internal
 * services from ModuleManager and uses Gson to parse the section into a TTShareConfig held for the
 * object's lifetime. Each string or boolean getter reads one field of that cached object. On a
 * missing entry, wrong type or failed cast, it logs an error and returns an empty string or false.
 * Only getFBTimeout reads a typed field directly, with no try block.
 */
package com.bytedance.ttgame.module.share.api.utils

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.module.share.api.entity.TTShareConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.json.JSONObject

object ShareKeyManager {
    const val TAG = "gsdk_share_service"
    private val glog: IGLogService
    private var shareConfig: TTShareConfig

    /**
     * The !! assertions throw if either service is not registered, so initializing the object
     * fails at that point.
     */
    init {
        glog = ModuleManager.getService(IGLogService::class.java)!! as IGLogService
        val mainInternalConfig = (ModuleManager.getService(
            IMainInternalService::class.java
        )!! as IMainInternalService).sdkConfig
        // When the raw config has no "share" entry, optString returns the text of JSONObject.NULL,
        // and Gson parses that text as a null result.
        shareConfig = Gson().fromJson(
            mainInternalConfig.rawConfig.optString("share", JSONObject.NULL.toString()),
            TTShareConfig::class.java
        )
    }

    fun getQQKey(): String {
        var key = ""
        try {
            // qq, wechat, douyin and tiktok hold a plain value. A missing entry yields a null
            // element, so the asString call throws and the catch keeps the empty default.
            key = shareConfig.keys["qq"].asString
        } catch (e: Exception) {
            glog.e(TAG, "getQQKey 检查config.json，是否配置了QQ相关参数")
        }
        return key
    }

    fun getWXKey(): String {
        var key = ""
        try {
            key = shareConfig.keys["wechat"].asString
        } catch (e: Exception) {
            glog.e(TAG, "getWXKey 检查config.json，是否配置了微信相关参数")
        }
        return key
    }

    fun getDYKey(): String {
        var key = ""
        try {
            key = shareConfig.keys["douyin"].asString
        } catch (e: Exception) {
            glog.e(TAG, "getDYKey 检查config.json，是否配置了抖音相关参数")
        }
        return key
    }

    fun getWBKey(): String {
        var key = ""
        try {
            // weibo, taptap and twitter hold a nested object. The cast throws if the entry is
            // absent or not an object, and a missing inner field throws on access. Either way the
            // empty default is returned.
            key = (shareConfig.keys["weibo"] as JsonObject)["key"].asString
        } catch (e: Exception) {
            glog.e(TAG, "getWBKey 检查config.json，是否配置了微博相关参数")
        }
        return key
    }

    fun getWBUrl(): String {
        var url = ""
        try {
            url = (shareConfig.keys["weibo"] as JsonObject)["direct_url"].asString
        } catch (e: Exception) {
            glog.e(TAG, "getWBUrl 检查config.json，是否配置了微博相关参数")
        }
        return url
    }

    fun getWBScope(): String {
        var scope = ""
        try {
            scope = (shareConfig.keys["weibo"] as JsonObject)["scope"].asString
        } catch (e: Exception) {
            glog.e(TAG, "getWBScope 检查config.json，是否配置了微博相关参数")
        }
        return scope
    }

    fun getTapTapOutChannelEnable(): Boolean {
        var enable = false
        try {
            // If the taptap object or its field is missing, enable stays false, so this flag is
            // off unless it is configured.
            enable = (shareConfig.keys["taptap"] as JsonObject)["out_channel_enable"].asBoolean
        } catch (e: Exception) {
            glog.e(TAG, "getTapTapOutChannelEnable 检查config.json，是否配置了TapTap相关参数")
        }
        return enable
    }

    fun getTapTapClientToken(): String {
        var clientToken = ""
        try {
            clientToken = (shareConfig.keys["taptap"] as JsonObject)["client_token"].asString
        } catch (e: Exception) {
            glog.e(TAG, "getTapTapClientToken 检查config.json，是否配置了TapTap相关参数")
        }
        return clientToken
    }

    fun getTapTapClientKey(): String {
        var clientKey = ""
        try {
            clientKey = (shareConfig.keys["taptap"] as JsonObject)["client_key"].asString
        } catch (e: Exception) {
            glog.e(TAG, "getTapTapClientKey 检查config.json，是否配置了TapTap相关参数")
        }
        return clientKey
    }

    fun getTapTapFailUrl(): String {
        var failUrl = ""
        try {
            failUrl = (shareConfig.keys["taptap"] as JsonObject)["fail_url"].asString
        } catch (e: Exception) {
            glog.e(TAG, "getTapTapFailUrl 检查config.json，是否配置了TapTap相关参数")
        }
        return failUrl
    }

    fun getTTKey(): String {
        var key = ""
        try {
            key = shareConfig.keys["tiktok"].asString
        } catch (e: Exception) {
            glog.e(TAG, "getTTKey 检查config.json，是否配置了tiktok相关参数")
        }
        return key
    }

    fun getTwitterKey(): String {
        var key = ""
        try {
            key = (shareConfig.keys["twitter"] as JsonObject)["key"].asString
        } catch (e: Exception) {
            glog.e(TAG, "getTwitterKey 检查config.json，是否配置了twitter相关参数")
        }
        return key
    }

    fun getTwitterSecret(): String {
        var secret = ""
        try {
            secret = (shareConfig.keys["twitter"] as JsonObject)["secret"].asString
        } catch (e: Exception) {
            glog.e(TAG, "getTwitterSecret 检查config.json，是否配置了twitter相关参数")
        }
        return secret
    }

    fun getFBTimeout(): Int {
        // For example, 3000 becomes 5000 and 8000 stays 8000. Zero and negative values are
        // returned unchanged.
        var timeout = shareConfig.fbTimeout
        // Positive timeouts below 5000 ms are raised to 5000 ms
        if (timeout in 1..4999) {
            timeout = 5000
        }
        return timeout
    }
}
