/*
 * Deletes cloud records in one CloudApi call with the ids comma-joined, so ["a", "b"] is sent as
 * "a,b". The callback gets either success with the response info or the mapped error, always on
 * the main thread. Nothing is reported to CloudReporter.
 */
package com.bytedance.game.showmaker.impl.cloud

import com.bytedance.game.showmaker.api.cloud.model.CloudVideoDeleteCallback
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.helper.AppHelper

internal class DeleteCloudRecordsTask(
    private val aliasIds: List<String>,
    private val callback: CloudVideoDeleteCallback?
) : Runnable {

    override fun run() {
        try {
            val response = CloudApi.instance.delete(aliasIds.joinToString(","))
            AppHelper.runOnMainThread {
                callback?.onResult(MakerError.createSuccess(response.infoToString()))
            }
        } catch (err: Throwable) {
            AppHelper.runOnMainThread {
                callback?.onResult(ErrorMapper.from(err).makerError)
            }
        }
    }

}
