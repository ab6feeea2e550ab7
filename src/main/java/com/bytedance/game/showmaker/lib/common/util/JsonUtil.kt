package com.bytedance.game.showmaker.lib.common.util

import com.google.gson.Gson

/**
 * The maker SDK's one shared Gson.
 */
object JsonUtil {
    @JvmStatic
    val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
