/*
 * Receives whether a traffic query succeeded and the traffic amount as a Float.
 */
package com.bytedance.ttgame.module.screenrecord.api

interface WebTrafficCallback {
    fun onResult(succ: Boolean, traffic: Float)
}
