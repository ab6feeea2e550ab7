/*
 * Fetches cloud video results for a set of alias ids in one comma-joined CloudApi call and
 * converts each entry with toCloudRecordResult. Both paths call the listener on the main thread
 * with an empty task id. Failures are logged and carry no result list.
 */
package com.bytedance.game.showmaker.impl.cloud

import com.bytedance.game.showmaker.api.cloud.model.CloudRecordVideoResultListener
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.impl.cloud.model.CloudVideoResultGroup
import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.helper.Logger

internal class FetchCloudRecordsTask(
    private val aliasIds: List<String>,
    private val listener: CloudRecordVideoResultListener?
) : Runnable {

    override fun run() {
        try {
            val response = CloudApi.instance.fetch(aliasIds.joinToString(","))
            // A data type other than CloudVideoResultGroup throws and takes the error path.
            val data = response.data as CloudVideoResultGroup
            val results = data.videoList?.map {
                it.toCloudRecordResult()
            } ?: arrayListOf()
            AppHelper.runOnMainThread {
                listener?.onResult(
                    MakerError.createSuccess(response.infoToString()), "", results
                )
            }
        } catch (err: Throwable) {
            Logger.error("fetchCloudRecordWithAliasIds failed: ", err)
            AppHelper.runOnMainThread {
                listener?.onResult(
                    ErrorMapper.from(err).makerError, ""
                )
            }
        }
    }

}
