/*
 * Keeps the background transcoding status as an atomic 0/1 value that any thread can read. It
 * reports a GPM quality metric whenever the status is set to 1.
 */
package com.bytedance.ttgame.module.screenrecord

import java.util.concurrent.atomic.AtomicInteger

/**
 * 后台转码GPM管理器
 *
 */
internal object GPMProcessManager {

    private val mProcessStatus = AtomicInteger(0);

    /**
     * 设置后台转码状态
     *
     * @param status 0：无后台转码 1：后台转码中
     */
    fun setProcessStatus(status: Int) {
        mProcessStatus.set(status);
        // Only a status of 1 is reported. Setting 0 just clears the stored value.
        if (status == 1) {
            GPM.gpmQualityInfo("gpm_collect_gsdk_replay_record", 1);
        }
    }

    /**
     * 是否有后台转码任务
     *
     * @return 是否有后台转码任务
     */
    fun hasProcess(): Int {
        return mProcessStatus.get();
    }

}
