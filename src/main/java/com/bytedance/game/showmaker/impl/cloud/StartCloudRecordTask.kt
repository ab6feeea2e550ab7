/*
 * Starts one cloud recording for a registered task and links it to the alias id the server
 * returns. On success the alias id is set on the task and saved with the task id, progress 0 is
 * reported, and the scheduler takes over. An empty alias id or any Throwable is reported as an
 * error instead.
 */
package com.bytedance.game.showmaker.impl.cloud

import com.bytedance.game.showmaker.api.cloud.model.CloudRecordVideoResultListener
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.impl.cloud.model.CloudTask
import com.bytedance.game.showmaker.impl.cloud.model.StartCloudRecordData
import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.model.BaseResponse

internal class StartCloudRecordTask(
    private val task: CloudTask,
    private val listener: CloudRecordVideoResultListener?,
    private val taskId: String
) : Runnable {

    override fun run() {
        var response: BaseResponse<*>? = null
        var errorMapper: ErrorMapper? = null
        try {
            response = CloudApi.instance.startRecord(task.cloudRecordConfig)
            val data = response.data as StartCloudRecordData
            val aliasId = data.aliasId ?: ""
            // A null or empty alias id gives error 10002, and nothing is saved or scheduled.
            if (aliasId.isEmpty()) {
                val emptyAliasError = ErrorMapper(
                    MakerError(
                        10002,
                        "aliasId is empty !, $response"
                    )
                )
                AppHelper.runOnMainThread {
                    listener?.onResult(emptyAliasError.makerError, taskId)
                }
                // Set so the finally block reports this as a failure even though nothing was
                // thrown.
                errorMapper = emptyAliasError
            } else {
                task.aliasId = aliasId
                // Saved before scheduling, pairing the alias id with this task id in TaskStore.
                TaskStore.instance.save(aliasId, taskId)
                AppHelper.runOnMainThread {
                    listener?.onProgress(taskId, 0f)
                }
                // The server-provided nextTimeMs is passed straight to the scheduler.
                PendingTaskScheduler.instance.schedule(data.nextTimeMs)
            }
        } catch (err: Throwable) {
            errorMapper = ErrorMapper.from(err)
            AppHelper.runOnMainThread {
                listener?.onResult(errorMapper.makerError, taskId)
            }
        } finally {
            // Runs on every path: response is null if startRecord threw, and errorMapper is null
            // on success.
            CloudReporter.instance.reportStart(response, errorMapper)
        }
    }
}
