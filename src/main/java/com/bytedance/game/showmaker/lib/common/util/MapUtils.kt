package com.bytedance.game.showmaker.lib.common.util

import org.json.JSONObject

object MapUtils {
    /**
     * The object's top-level keys and values; null gives an empty map.
     */
    @JvmStatic
    fun toMap(json: JSONObject?): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        // Only the top level is converted; nested objects and arrays stay JSONObject and
        // JSONArray.
        json?.keys()?.forEach { map[it] = json.opt(it) }
        return map
    }
}
