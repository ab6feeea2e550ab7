/*
 * Queries highlight status for a list of battle ids with one comma-joined CloudApi call and passes
 * the result to the callback on the main thread. Errors are mapped through ErrorMapper. The
 * finally block reports the response and error under the key cloud_battle_status.
 */
package com.bytedance.game.showmaker.impl.cloud

import com.bytedance.game.showmaker.api.cloud.model.CloudBattleStatusCallback
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.model.BaseResponse
import org.json.JSONObject

internal class QueryBattleStatusTask(
    private val battleIdList: List<String>,
    private val callback: CloudBattleStatusCallback?
) : Runnable {

    override fun run() {
        var response: BaseResponse<*>? = null
        var errorMapper: ErrorMapper? = null
        try {
            response = CloudApi.instance.queryBattle(battleIdList.joinToString(","))
            AppHelper.runOnMainThread {
                callback?.onResult(
                    MakerError.createSuccess(response.infoToString()),
                    (response.data as JSONObject?)?.optJSONObject("status_map") ?: JSONObject()
                )
            }
        } catch (e: Throwable) {
            errorMapper = ErrorMapper.from(e)
            AppHelper.runOnMainThread {
                callback?.onResult(errorMapper.makerError)
            }
        } finally {
            CloudReporter.instance.reportWithKey("cloud_battle_status", response, errorMapper)
        }
    }

}
