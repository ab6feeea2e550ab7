/*
 * Tracks whether screen recording is active as an atomic 0/1 value. It reports to GPM each time
 * recording is marked as started.
 */
package com.bytedance.ttgame.module.screenrecord

import java.util.concurrent.atomic.AtomicInteger

/**
 * 录屏GPM管理器
 *
 */
internal object GPMRecordManager {

    private val mRecordStatus = AtomicInteger(0);

    /**
     * 设置当前录屏状态
     *
     * @param status 0:无录屏 1:录屏中
     */
    fun setRecordStatus(status:Int){
        mRecordStatus.set(status)
        // Every call with 1 reports, including repeated calls, because the previous value is not
        // checked.
        if(status == 1){
            GPM.gpmQualityInfo("gpm_collect_gsdk_replay_process", recordStatus = 1);
        }
    }

    /**
     * 是否有录屏任务
     *
     * @return 当前录屏状态
     */
    fun hasRecord():Int{
        return mRecordStatus.get()
    }

}
