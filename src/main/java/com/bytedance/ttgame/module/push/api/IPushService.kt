package com.bytedance.ttgame.module.push.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

/**
 * Proxy__PushService wraps the implementation and reports each call to its monitor.
 */
interface IPushService : IModuleApi {

    /**
     * Handles a push the player opened: its web link opens in the SDK's web view, another link in
     * the app that handles it, and a push without link opens the game's main activity.
     */
    fun handlePush(pushInfo: PushInfo)
}
