/*
 * Lazily creates one shared ConfigUtil using double-checked locking on a volatile field. It reads
 * string values from the "channel" section of the shared configJsonMap.
 */
package com.bytedance.ttgame.channel.adapter

import com.bytedance.ttgame.channelapi.configJsonMap

class ConfigUtil {

    companion object {
        @Volatile
        private var sInstance: ConfigUtil? = null

        fun getInstance(): ConfigUtil? {
            if (sInstance == null) {
                synchronized(ConfigUtil::class.java) {
                    if (sInstance == null) {
                        sInstance = ConfigUtil()
                    }
                }
            }
            return sInstance
        }
    }

    /**
     * Throws if configJsonMap is null, if "channel" is absent or not a map, or if the value is not
     * a string. A missing key returns null.
     */
    fun getCommonValue(key: String): String? {
        val jsonMap = configJsonMap!!
        val channelMap = jsonMap["channel"] as Map<*, *>
        val result = channelMap[key] as String?
        return result
    }

}
