package com.bytedance.sync.v2.intf

import com.ss.android.ug.bus.CrossProcessMonitorMethod

/**
 * 本地数据操作接口
 */
interface SyncLocalController : CrossProcessMonitorMethod {

    /**
     * 清空本地数据
     * @param syncId 要清空数据的syncId
     */
    fun clearLocalData(syncId: String, deleteFiles: Boolean): Boolean

    /**
     * 处理轮询失败的sync任务
     * @param pendingRetryPollSyncId 轮询后失败的sync数据集合
     */
    fun pollErrorSyncId(pendingRetryPollSyncId: MutableSet<String>)
}
