package com.bytedance.ttgame.module.push.api

/**
 * One push as the SDK handles it: the link it opens (a web page, or a scheme an app handles);
 * null or empty opens the game's main activity.
 */
class PushInfo(val openUrl: String?) {

    /**
     * Used in logs, such as when a push arrives before the SDK starts.
     */
    override fun toString(): String {
        return "PushInfo(openUrl=$openUrl)"
    }
}
