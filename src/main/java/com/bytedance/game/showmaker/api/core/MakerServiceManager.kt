/*
 * Exposes static entry points, callable from Java through @JvmStatic, that look up the
 * IMakerCoreService implementation and forward to it, doing nothing when it cannot be created.
 * getService(Class) maps an interface's canonical name to a fixed implementation class name.
 * getImpl then creates that class by reflection once, under a lock, and caches it in managerMap.
 * No call order is enforced, so calls made before init reach the same lazily created instance.
 */
package com.bytedance.game.showmaker.api.core

import android.util.Log
import com.bytedance.game.showmaker.api.core.model.IIndieCallback
import com.bytedance.game.showmaker.api.core.model.MakerConfig
import com.bytedance.game.showmaker.api.core.model.MakerTokenInvalidCallback
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * Service Manager: creates service implementations by class name on first use and caches them
 */
object MakerServiceManager {
    private const val TAG: String = "MakerServiceManager"

    @Volatile
    private var sHasDebugImpl: Boolean = true

    private val managerMap: MutableMap<String, Any> = hashMapOf()

    @JvmStatic
    fun init(config: MakerConfig, callback: IIndieCallback<String>?) {
        getService(IMakerCoreService::class.java)?.init(config, callback)
    }

    @JvmStatic
    fun setDebug(debug: Boolean) {
        getService(IMakerCoreService::class.java)?.setDebug(debug)
    }

    @JvmStatic
    fun setSandbox(isSandBox: Boolean) {
        getService(IMakerCoreService::class.java)?.setSandbox(isSandBox)
    }

    @JvmStatic
    fun updateAccessToken(accessToken: String?) {
        getService(IMakerCoreService::class.java)?.updateAccessToken(accessToken)
    }

    @JvmStatic
    fun updateRegion(region: Int) {
        getService(IMakerCoreService::class.java)?.updateRegion(region)
    }

    @JvmStatic
    fun setTokenInvalidCallback(callback: MakerTokenInvalidCallback?) {
        getService(IMakerCoreService::class.java)?.setTokenInvalidCallback(callback)
    }

    @JvmStatic
    fun monitorEvent(
        serviceName: String?, category: JSONObject?, metric: JSONObject?, logExtr: JSONObject?
    ) {
        getService(IMakerCoreService::class.java)?.monitorEvent(
            serviceName, category, metric, logExtr
        )
    }

    @JvmStatic
    fun onGameStart() {
        // Unlike most forwarders, this logs an error when no implementation exists. onGameStart
        // returns Unit, which is never null, so the log fires only in that case.
        getService(IMakerCoreService::class.java)?.onGameStart()
            ?: Log.e(TAG, "onGameStart: IMakerCoreService not found!")
    }

    @JvmStatic
    fun onGameStop() {
        getService(IMakerCoreService::class.java)?.onGameStop()
            ?: Log.e(TAG, "onGameStop: IMakerCoreService not found!")
    }

    @JvmStatic
    fun getHighlightRemoteSwitch(): Boolean? {
        // Returns null both when the service is missing and when the implementation reports no
        // value, so callers cannot tell the two apart.
        return getService(IMakerCoreService::class.java)?.getHighlightRemoteSwitch()
    }

    @JvmStatic
    fun setHighlightRemoteSwitch(isOpen: Boolean) {
        getService(IMakerCoreService::class.java)?.setHighlightRemoteSwitch(isOpen)
    }

    @JvmStatic
    fun setRemoteSwitchCallback(
        callback: ((highLightStatus: Boolean?, replayStatus: Boolean?, recordInfo: String?) -> Unit)?
    ) {
        getService(IMakerCoreService::class.java)?.setSwitchStatusCallback(callback)
    }

    @JvmStatic
    fun <T> getService(clazz: Class<T>): T? {
        // A class without a canonical name, such as an anonymous or local class, yields null. cast
        // throws ClassCastException if the cached object does not implement clazz.
        return getService(clazz.canonicalName)?.let { clazz.cast(it) }
    }

    @JvmStatic
    fun getService(className: String?): Any? {
        if (null == className) return null
        // Known interface names map to their implementation class. Any other name is treated as an
        // implementation class and created directly; for example, passing IMPL_NET_OKHTTP
        // instantiates that class.
        return if (className == IMakerCoreService::class.java.canonicalName) getImpl("com.bytedance.game.showmaker.impl.core.MakerCoreService")
        else if (className == "com.bytedance.game.showmaker.api.record.IRecordService") getImpl("com.bytedance.game.showmaker.impl.record.RecordService")
        else if (className == "com.bytedance.game.showmaker.api.cloud.ICloudRecordService") getImpl("com.bytedance.game.showmaker.impl.cloud.CloudRecordService") else if (className == "com.bytedance.game.showmaker.api.simple.ISimpleService") getImpl(
            "com.bytedance.game.showmaker.impl.simple.SimpleService"
        ) else if (className == "com.bytedance.game.showmaker.api.process.IProcessService") getImpl(
            "com.bytedance.game.showmaker.impl.process.ProcessService"
        ) else if (className == "com.bytedance.game.showmaker.api.local.ILocalService") getImpl(
            "com.bytedance.game.showmaker.impl.local.LocalService"
        ) else getImpl(className)
    }

    @Synchronized
    private fun getImpl(className: String): Any? {
        // Failed lookups are not cached, so each later call retries reflection.
        if (managerMap.containsKey(className)) {
            return managerMap[className]
        }
        try {
            val cls = Class.forName(className)
            // Needs an accessible no-argument constructor. Any Throwable, such as a missing class
            // or a constructor failure, is caught and logged, and null is returned.
            val instance = cls.newInstance()
            managerMap[className] = instance
            return instance
        } catch (e: Throwable) {
            Log.e(TAG, "getImpl: $className not found!")
        }
        return null
    }
}
