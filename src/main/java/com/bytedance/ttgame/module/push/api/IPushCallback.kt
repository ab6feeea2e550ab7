package com.bytedance.ttgame.module.push.api

/**
 * Told of each push the player opened.
 */
interface IPushCallback {
    /**
     * Gets the push as the SDK has it; openUrl may be null.
     */
    fun onReceivedPush(pushInfo: PushInfo)
}
