/*
 * Reads the bundled config.json into a shared map and answers app and channel settings from it,
 * and reaches SDK services by reflection to get the device id, open id, access token and sandbox
 * flag. initConfigJson must run before getAppId, getPublicKey or getCommonValue, which
 * force-unwrap the map and its section and throw if either is missing. The device id is cached
 * after the first non-empty result, while the other lookups repeat the reflection on every call.
 * Reflection failures are caught and turn into an empty string or false.
 */
package com.bytedance.ttgame.channelapi

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader

private var TAG = "gsdk_api_i18n"

var configJsonMap: Map<String, Any>? = null

private var did = ""

fun initConfigJson(app: Context) {
    try {
        Log.d(TAG, "initConfigJson")
        val inputStream = app.assets.open("config.json")
        val jsonStr = BufferedReader(InputStreamReader(inputStream))
        // The asset is parsed as one JSON object; a missing file or bad JSON leaves configJsonMap
        // as it was, so null if never loaded.
        val map: Map<String, Any> = Gson().fromJson(jsonStr, java.util.Map::class.java) as Map<String, Any>
        configJsonMap = map
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun getAppId(): String? {
    val localConfigJsonMap = configJsonMap
    // Throws NullPointerException when config is not loaded or has no app object; a missing app_id
    // only yields null.
    val appMap = (localConfigJsonMap!!["app"] as Map<String, String>?)!!
    return appMap["app_id"]
}

fun getPublicKey(): String? {
    val localConfigJsonMap = configJsonMap
    val channelMap = (localConfigJsonMap!!["channel"] as Map<String, String>?)!!
    return channelMap["public_key"]
}

fun getCommonValue(key: String): String? {
    val localConfigJsonMap = configJsonMap
    val channelMap = (localConfigJsonMap!!["channel"] as Map<String, String>?)!!
    return channelMap[key]
}

fun getDeviceId(context: Context): String {
    // An empty string means not yet fetched, so a failed lookup is retried on the next call.
    if (did.isNotEmpty()) return did
    try {
        val rocketClass = Class.forName("com.bytedance.ttgame.rocketapi.Rocket")
        val getInstance = rocketClass.getDeclaredMethod("getInstance")
        val getDeviceID = rocketClass.getDeclaredMethod("getDeviceID", Context::class.java)
        // A non-String result becomes an empty string through the safe cast.
        did = getDeviceID.invoke(getInstance.invoke(null), context.applicationContext) as? String ?: ""
    } catch (e: Exception) {
        // ignore
    }
    Log.d(TAG, "get device id: $did")
    return did
}

fun getSdkOpenId(context: Context): String {
    var ret = ""
    try {
        val rocketClass = Class.forName("com.bytedance.ttgame.rocketapi.Rocket")
        val getInstance = rocketClass.getDeclaredMethod("getInstance")
        val getSdkOpenId = rocketClass.getDeclaredMethod("getSdkOpenId", Context::class.java)
        ret = getSdkOpenId.invoke(getInstance.invoke(null), context.applicationContext) as? String ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
    }
    Log.d(TAG, "get sdk open id: $ret")
    return ret
}

fun getAccessToken(context: Context): String {
    try {
        val gameSdkConfigClass = Class.forName("com.bytedance.ttgame.main.internal.IGameSdkConfigService")
        // The service object comes from moduleManagerGetService, which yields null when no module
        // manager can be reached.
        val gameSdkConfig = moduleManagerGetService(gameSdkConfigClass)
        val ret = gameSdkConfigClass.getDeclaredMethod("getAccessToken").invoke(gameSdkConfig) as String
        Log.d(TAG, "get access token, length: ${ret.length}")
        return ret
    } catch (e: Exception) {
        Log.e(TAG, "Fail to get access token")
        e.printStackTrace()
    }
    return ""
}

private fun moduleManagerGetService(classParam: Class<*>): Any? {
    try {
        val moduleManagerClass = getModuleManagerClass()!!
        // The manager instance is read from its static INSTANCE field, so the receiver passed to
        // get is ignored.
        val instance = moduleManagerClass.getDeclaredField("INSTANCE").get(moduleManagerClass)
        val getService = moduleManagerClass.getDeclaredMethod("getService", Class::class.java)
        return getService.invoke(instance, classParam)
    } catch (e: Exception) {
        Log.e(TAG, "Fail to get an object")
        e.printStackTrace()
    }
    return null
}

private fun getModuleManagerClass(): Class<*>? {
    var cls: Class<*>? = null
    try {
        cls = Class.forName("com.bytedance.ttgame.library.module_manager.ModuleManager")
    } catch (e: Exception) {
        Log.w(TAG, "Fail to find module manager class by way 1")
    }
    // The second class name is tried only when the first is not found; if both are missing this
    // returns null and the caller's !! throws inside its try.
    if (cls == null) {
        try {
            cls = Class.forName("com.bytedance.ttgame.framework.module.spi.ModuleManager")
        } catch (e: Exception) {
            Log.w(TAG, "Fail to find module manager class by way 2")
        }
    }
    return cls
}

fun isSandboxEnable(context: Context): Boolean {
    var ans = false
    try {
        val rocketClass = Class.forName("com.bytedance.ttgame.rocketapi.Rocket")
        val getInstance = rocketClass.getDeclaredMethod("getInstance")
        val isSandboxEnable = rocketClass.getDeclaredMethod("isSandboxEnable", Context::class.java)
        ans = isSandboxEnable.invoke(getInstance.invoke(null), context.applicationContext) as Boolean
    } catch (e: Exception) {
        e.printStackTrace()
    }
    Log.d(TAG, "is Sandbox Enable: $ans")
    return ans
}

fun getHostDomain(context: Context): String {
    // Picks the sandbox host when the sandbox flag is on, else the production host; a failed flag
    // lookup counts as off.
    return if (isSandboxEnable(context)) {
        "https://sandbox.gamesdk.example"
    } else {
        "https://api.gamesdk.example"
    }
}

fun isHgame(context: Context): Boolean {
    return context.packageName.startsWith("com.elderex.h1game")
}
