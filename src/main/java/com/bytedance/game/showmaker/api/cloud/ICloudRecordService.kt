/*
 * Declares the cloud highlight recording contract: creating and starting tasks, fetching, deleting
 * and checking videos, pausing and resuming, and querying battle status. Apart from the task id,
 * the fetched list and the pause/resume flags, results come back through callback types, each
 * carrying a MakerError.
 */
package com.bytedance.game.showmaker.api.cloud

import com.bytedance.game.showmaker.api.cloud.model.CloudBattleStatusCallback
import com.bytedance.game.showmaker.api.cloud.model.CloudRecordConfig
import com.bytedance.game.showmaker.api.cloud.model.CloudRecordVideoExistCallback
import com.bytedance.game.showmaker.api.cloud.model.CloudRecordVideoResultListener
import com.bytedance.game.showmaker.api.cloud.model.CloudVideoDeleteCallback

interface ICloudRecordService {
    fun init()

    fun generateHighlightTask(config: CloudRecordConfig?): String

    fun startHighlightTask(taskId: String?, listener: CloudRecordVideoResultListener?)

    /**
     * Unlike the other fetch and delete methods, this one both returns a list of strings and takes
     * a listener whose onResult carries CloudRecordResult entries.
     */
    fun fetchCloudPendingHighlightVideos(listener: CloudRecordVideoResultListener?): MutableList<String>

    fun fetchCloudRecordWithAliasIds(aliasIds: MutableList<String>?, listener: CloudRecordVideoResultListener?)

    fun pause(): Boolean

    fun resume(): Boolean

    fun deleteCloudRecordWithAliasIds(aliasIds: MutableList<String>?, callback: CloudVideoDeleteCallback?)

    fun existHighlightCloudVideo(taskId: String?, callback: CloudRecordVideoExistCallback?)

    fun queryBattleHighlightStatus(battleIdList: MutableList<String>?, callback: CloudBattleStatusCallback?)

}
