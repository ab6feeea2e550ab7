package com.bytedance.game.showmaker.impl.cloud

import com.bytedance.game.showmaker.api.cloud.model.CloudRecordConfig
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.impl.cloud.model.CloudVideoResultGroup
import com.bytedance.game.showmaker.impl.cloud.model.ExistCloudVideoData
import com.bytedance.game.showmaker.impl.cloud.model.StartCloudRecordData
import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.helper.NetworkHelper
import com.bytedance.game.showmaker.lib.common.model.ApiMonitor
import com.bytedance.game.showmaker.lib.common.model.BaseResponse
import com.bytedance.game.showmaker.lib.common.model.CommonParams
import com.bytedance.game.showmaker.lib.common.url.MakerUrlManager
import org.json.JSONObject

/**
 * The cloud highlight server's requests. Each call blocks (run it on a pool thread), records its
 * latency under "cloud_<name>" and throws an ErrorMapper when the server answers a code other
 * than 0.
 */
internal class CloudApi private constructor() {

    companion object {
        private const val PATH = "gsdk/video_record/cloud/"

        @JvmStatic
        val instance = CloudApi()
    }

    /**
     * startRecord and delete send their values as a POST body; exist, video_list and battle_status
     * send them in the query.
     */
    fun startRecord(config: CloudRecordConfig): BaseResponse<StartCloudRecordData> =
        CommonParams.parseResponse(request("start", configParams(config), true), StartCloudRecordData::class.java)

    fun exist(config: CloudRecordConfig): BaseResponse<ExistCloudVideoData> =
        CommonParams.parseResponse(request("exist", configParams(config), false), ExistCloudVideoData::class.java)

    fun fetch(aliasIds: String): BaseResponse<CloudVideoResultGroup> =
        CommonParams.parseResponse(request("video_list", hashMapOf("alias_ids" to aliasIds), false), CloudVideoResultGroup::class.java)

    fun delete(aliasIds: String): BaseResponse<Any> =
        CommonParams.parseResponse(request("delete", hashMapOf("alias_ids" to aliasIds), true), Any::class.java)

    /** The status map is free-form JSON, so data is kept as a JSONObject. */
    fun queryBattle(battleIds: String): BaseResponse<JSONObject> {
        // The body is read twice. It is parsed once for code, message and log id, then again as
        // raw JSON for the free-form data.
        val body = request("battle_status", hashMapOf("battle_ids" to battleIds), false)
        val parsed = CommonParams.parseResponse(body, Any::class.java)
        return BaseResponse<JSONObject>().also {
            it.code = parsed.code
            it.message = parsed.message
            it.logId = parsed.logId
            // A null body is read as "{}", so data is then null rather than an exception.
            it.data = JSONObject(body ?: "{}").optJSONObject("data")
        }
    }

    private fun configParams(config: CloudRecordConfig): HashMap<String, String> = hashMapOf(
        "role_id" to config.roleId,
        "server_id" to config.serverId.toString(),
        "battle_id" to config.battleId,
        "cp_json" to config.cpJson,
        "game_version" to config.gameVersion,
        "extra_info" to config.extraInfo,
        "record_extra" to config.recordExtra
    )

    /**
     * The common parameters always go in the query. For a POST, the request's own values go in the
     * body, and any common key of the same name is dropped from the query so that only the body's
     * value reaches the server.
     */
    private fun request(name: String, params: HashMap<String, String>, post: Boolean): String? {
        val startTimeMs = System.currentTimeMillis()
        var error = MakerError.createSuccess()
        try {
            val query = HashMap<String, String>()
            CommonParams.addCommonParams(query)
            val url = MakerUrlManager.getHighLightHost() + PATH + name
            val response = if (post) {
                // the request's own values, not the common ones of the same name
                query.keys.removeAll(params.keys)
                NetworkHelper.request(url, query, null, params)
            } else {
                query.putAll(params)
                NetworkHelper.request(url, query, null, null)
            }
            return response.data
        } catch (throwable: Throwable) {
            // The failure is mapped before it is rethrown, so the monitor below sees its code
            // while the caller still gets the original throwable.
            error = ErrorMapper.map(throwable).makerError
            throw throwable
        } finally {
            // Runs on success and on failure. The time covers the network call only, not the
            // parsing done by the callers.
            ApiMonitor.record("cloud_$name", System.currentTimeMillis() - startTimeMs, error)
        }
    }
}
