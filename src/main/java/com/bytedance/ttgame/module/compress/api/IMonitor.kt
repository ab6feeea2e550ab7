/*
 * Receives one event as a service name plus category, metric and extra-log JSON objects.
 */
package com.bytedance.ttgame.module.compress.api

import org.json.JSONObject

interface IMonitor {
    fun monitorEvent(serviceName:String,category:JSONObject,metric:JSONObject,logExt:JSONObject)
}
