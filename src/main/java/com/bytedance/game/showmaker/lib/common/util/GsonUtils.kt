package com.bytedance.game.showmaker.lib.common.util

import java.lang.reflect.Type

/**
 * Parses JSON with the shared Gson; malformed JSON throws, as Gson does.
 */
object GsonUtils {
    @JvmStatic
    fun <T> fromJson(json: String, clazz: Class<T>): T = JsonUtil.gson.fromJson(json, clazz)

    @JvmStatic
    fun <T> fromJson(json: String, type: Type): T = JsonUtil.gson.fromJson(json, type)
}
