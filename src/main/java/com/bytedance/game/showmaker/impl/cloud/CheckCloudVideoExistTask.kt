/*
 * Runnable that asks CloudApi whether a cloud video exists for one task's record config and
 * reports the answer on the main thread. The server's recordExtra is written back onto the task's
 * config before the callback fires. Any Throwable, including a failed cast of the response data,
 * becomes an ErrorMapper error. The finally block then reports whichever of response and error was
 * set.
 */
package com.bytedance.game.showmaker.impl.cloud

import com.bytedance.game.showmaker.api.cloud.model.CloudRecordVideoExistCallback
import com.bytedance.game.showmaker.api.cloud.model.VideoExistInfo
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.impl.cloud.model.CloudTask
import com.bytedance.game.showmaker.impl.cloud.model.ExistCloudVideoData
import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.model.BaseResponse

internal class CheckCloudVideoExistTask(
    private val task: CloudTask,
    private val callback: CloudRecordVideoExistCallback?
) : Runnable {

    override fun run() {
        var response: BaseResponse<*>? = null
        var errorMapper: ErrorMapper? = null
        try {
            response = CloudApi.instance.exist(task.cloudRecordConfig)
            // A data type other than ExistCloudVideoData throws here and is caught below, with
            // response already set.
            val data = response.data as ExistCloudVideoData
            task.cloudRecordConfig?.recordExtra = data.recordExtra ?: ""
            AppHelper.runOnMainThread {
                // Only an isMatch value of 1 counts as a match; every other value reports false.
                callback?.onResult(
                    data.isMatch == 1,
                    MakerError.createSuccess(response.infoToString()),
                    VideoExistInfo(
                        data.videoName ?: "",
                        data.recordExtra ?: ""
                    )
                )
            }
        } catch (err: Throwable) {
            errorMapper = ErrorMapper.from(err)
            AppHelper.runOnMainThread {
                callback?.onResult(false, errorMapper.makerError)
            }
        } finally {
            CloudReporter.instance.reportResult(response, errorMapper)
        }
    }

}
