/*
 * Sends channel monitor events to the SDK's monitoring method found by reflection. The constructor
 * resolves the API component and the sdkMonitorEvent method once and throws if either is absent,
 * so creating the logger can fail; log then only invokes the cached method. Each event goes out
 * under the channel_monitor service, with the event name mapped to its status code.
 */
package com.bytedance.ttgame.channelapi.monitor

import android.util.Log
import org.json.JSONObject
import java.lang.reflect.Method

class GsdkMonitorLogger: IMonitorLogger {
    private val rocketApiObj: Any
    private val monitorMethod: Method

    companion object {
        const val SERVICE_NAME = "channel_monitor"
    }

    init {
        val rocketApiClass = Class.forName("com.bytedance.ttgame.rocketapi.Rocket")
        val obj = rocketApiClass.getDeclaredMethod("getInstance").invoke(rocketApiClass)
        val clazzIRocketApi = Class.forName("com.bytedance.ttgame.rocketapi.IRocketApi")
        rocketApiObj = rocketApiClass.getDeclaredMethod("getComponent", Class::class.java).invoke(obj, clazzIRocketApi)
        monitorMethod = clazzIRocketApi.getDeclaredMethod("sdkMonitorEvent", String::class.java, JSONObject::class.java, JSONObject::class.java, JSONObject::class.java)
    }

    override fun log(
        event: String,
        status: Int,
        metrics: Map<String, Any?>?,
        extras: Map<String, Any?>?
    ) {
        try {
            val obj = JSONObject().apply {
                put(event, status)
            }
            val jsonObjMetric = JSONObject(metrics?:mapOf<String, Any?>())
            val jsonObjExtras = JSONObject(extras?:mapOf<String, String>())
            // Invocation failures are logged as warnings and dropped, so log never throws to
            // callers.
            monitorMethod.invoke(rocketApiObj, SERVICE_NAME, obj, jsonObjMetric, jsonObjExtras)
        } catch (e: Exception) {
            Log.w("gsdk_monitor_channel", e.message.toString())
        }
    }
}
