package com.bytedance.ttgame.module.screenrecord.api

/**
 * 录屏事件监听器
 *
 */
interface RecordEventListener {
    /**
     * 录屏事件更新
     *
     * @param event 事件类型
     * @param param 参数
     */
    fun onEvent(event: RecordEvent,param: Any? = Any())
}
