/*
 * Callback interface through which the local recorder hands each RecorderEvent to a listener.
 */
package com.bytedance.game.showmaker.api.record

interface RecordEventListener {
    /**
     * 本地录屏事件监听
     */
    fun onRecordEvent(event: RecorderEvent)
}
