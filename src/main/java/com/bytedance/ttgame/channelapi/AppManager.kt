/*
 * Process-wide nullable holders for an event listener and a retrofit instance.
 */
package com.bytedance.ttgame.channelapi

import com.bytedance.ttgame.main.internal.net.IRetrofit

object AppManager {
    @JvmStatic
    var eventListener: IEventListener? = null
    @JvmStatic
    var retrofit : IRetrofit? = null
}
