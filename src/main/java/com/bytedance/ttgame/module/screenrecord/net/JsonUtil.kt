/*
 * Keeps one Gson instance, created when the object is first used, for shared JSON conversion.
 */
package com.bytedance.ttgame.module.screenrecord.net

import com.google.gson.Gson

object JsonUtil {

    val gson = Gson()
}
