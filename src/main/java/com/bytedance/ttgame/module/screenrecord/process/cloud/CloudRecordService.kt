package com.bytedance.ttgame.module.screenrecord.process.cloud

import com.bytedance.game.showmaker.api.cloud.model.CloudBattleStatusCallback
import com.bytedance.game.showmaker.api.cloud.model.CloudRecordConfig
import com.bytedance.game.showmaker.api.cloud.model.CloudRecordVideoExistCallback
import com.bytedance.game.showmaker.api.cloud.model.CloudRecordVideoResultListener
import com.bytedance.game.showmaker.api.cloud.model.CloudVideoDeleteCallback
import com.bytedance.game.showmaker.api.cloud.model.VideoExistInfo
import com.bytedance.game.showmaker.api.core.MakerServiceManager
import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.api.core.model.MakerTokenInvalidCallback
import com.bytedance.game.showmaker.lib.common.helper.AppHelper.MakerRuntimeConfig
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.screenrecord.api.TokenInvalidCallback
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudBattleHighlightStatusCallback
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudRecordError
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudRecordResult
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.CloudVideoResultCallback
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.DeleteCloudVideoCallback
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.GMReplayHighLightCloudConfig
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.HighlightCloudVideoExistListener
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudProgressable
import com.bytedance.ttgame.module.screenrecord.api.cloudrecord.ICloudRecordService
import org.json.JSONObject
import com.bytedance.game.showmaker.api.cloud.ICloudRecordService as IMakerCloudRecordService
import com.bytedance.game.showmaker.api.cloud.model.CloudRecordResult as MakerCloudRecordResult

/**
 * The replay module's cloud record: hands each call to the video maker's cloud record service and
 * turns its errors and videos into the module's own types.
 */
class CloudRecordService : ICloudRecordService {
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Looked up on every access. Each call throws IllegalStateException when the maker has no
     * cloud record service.
     */
    private val maker: IMakerCloudRecordService
        get() = MakerServiceManager.getService(IMakerCloudRecordService::class.java)
            ?: throw IllegalStateException("the maker's cloud record service is missing")

    /** Role and server of the cloud requests. */
    override fun init(roleId: String, serverId: Int) {
        // Without a maker config, the role and server are not kept anywhere.
        MakerRuntimeConfig.getMakerConfig()?.let {
            it.roleId = roleId
            it.serverId = serverId
        }
    }

    override fun setTokenInvalidCallback(callback: TokenInvalidCallback?) {
        // A null callback is passed on to the maker as null.
        MakerServiceManager.setTokenInvalidCallback(callback?.let {
            MakerTokenInvalidCallback { errorCode, errorMsg -> it.onInvalid(errorCode, errorMsg) }
        })
    }

    override fun pause(): Boolean = maker.pause()

    override fun resume(): Boolean = maker.resume()

    /**
     * Returns the maker's task id. The module's config is copied field by field into the maker's
     * config.
     */
    override fun generateHighlightTask(config: GMReplayHighLightCloudConfig): String =
        maker.generateHighlightTask(
            CloudRecordConfig(
                config.roleId, config.serverId, config.battleId, config.cpJson,
                config.gameVersion, config.extraInfo, config.recordExtra
            )
        )

    override fun startHighlightTask(
        taskId: String,
        progressCallback: ICloudProgressable,
        resultCallback: CloudVideoResultCallback
    ) {
        maker.startHighlightTask(taskId, listener(progressCallback, resultCallback))
    }

    /**
     * Results and progress go through the same wrapping as startHighlightTask, and the maker's
     * list is returned as it is.
     */
    override fun fetchCloudPendingHighlightVideos(
        progressCallback: ICloudProgressable,
        callback: CloudVideoResultCallback
    ): List<String> = maker.fetchCloudPendingHighlightVideos(listener(progressCallback, callback))

    override fun existHighlightCloudVideo(taskId: String, listener: HighlightCloudVideoExistListener) {
        maker.existHighlightCloudVideo(taskId, object : CloudRecordVideoExistCallback {
            // The maker's error is not passed on. The listener gets only the match flag and the
            // video's name and extra.
            override fun onResult(isMatch: Boolean, makerError: MakerError, videoExistInfo: VideoExistInfo) {
                listener.onResult(isMatch, videoExistInfo.videoName, videoExistInfo.recordExtra)
            }
        })
    }

    override fun fetchCloudRecordWithAliasIds(aliasIds: List<String>, callback: CloudVideoResultCallback) {
        // The maker takes mutable lists, so a copy is passed and the caller's list is never handed
        // over.
        maker.fetchCloudRecordWithAliasIds(aliasIds.toMutableList(), listener(null, callback))
    }

    override fun deleteCloudRecordWithAliasIds(aliasIds: List<String>, callback: DeleteCloudVideoCallback) {
        maker.deleteCloudRecordWithAliasIds(aliasIds.toMutableList(), object : CloudVideoDeleteCallback {
            override fun onResult(makerError: MakerError) {
                callback.onResult(toError(makerError))
            }
        })
    }

    override fun queryBattleHighlightStatus(battleIdList: List<String>, callback: CloudBattleHighlightStatusCallback) {
        // The status map is passed through unchanged. Only the error is converted.
        maker.queryBattleHighlightStatus(battleIdList.toMutableList(), object : CloudBattleStatusCallback {
            override fun onResult(makerError: MakerError, statusMap: JSONObject) {
                callback.onResult(toError(makerError), statusMap)
            }
        })
    }

    /**
     * Wraps the module's callbacks for the maker. A null progress callback, as from
     * fetchCloudRecordWithAliasIds, drops the progress.
     */
    private fun listener(progress: ICloudProgressable?, result: CloudVideoResultCallback) =
        object : CloudRecordVideoResultListener {
            override fun onResult(makerError: MakerError, taskId: String, videoList: List<MakerCloudRecordResult>) {
                result.onResult(toError(makerError), taskId, videoList.map { toResult(it) })
            }

            override fun onProgress(taskId: String, p: Float) {
                progress?.onProgress(taskId, p)
            }
        }

    /**
     * Every field of the maker's error is carried over, including the extra code, the extra
     * message and the additional info.
     */
    private fun toError(e: MakerError) =
        CloudRecordError(e.code, e.message, e.extraErrorCode, e.extraErrorMessage, e.additionalInfo)

    private fun toResult(r: MakerCloudRecordResult) = CloudRecordResult(
        r.aid, r.vid, r.playUrl, r.coverUrl, r.createTime, r.battleId, r.size, r.duration,
        r.md5, r.videoName, r.aliasId, r.extra
    )
}
