/*
 * Flattens a map into "key:value," segments, so {a=1} gives "a:1,", and a null or empty map gives
 * an empty string.
 */
package com.bytedance.ttgame.module.location.impl

fun map2String(map: Map<String, Any>?): String {
    val sb = StringBuilder()
    if (map != null) {
        for ((key, value) in map) {
            sb.append(key + ":" + value + ",")
        }
    }
    return sb.toString()
}
