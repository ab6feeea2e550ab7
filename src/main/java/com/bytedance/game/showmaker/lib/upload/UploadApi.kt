/*
 * Fetches the upload signing configs for videos and images from the highlight host. Each call adds
 * common and request-specific parameters, sends them through NetworkHelper and parses the data
 * into a config object. Duration and outcome are recorded with ApiMonitor in a finally block, so
 * both successes and failures are recorded. A failure is logged, mapped to a MakerError for that
 * record, and rethrown to the caller.
 */
package com.bytedance.game.showmaker.lib.upload

import com.bytedance.game.showmaker.api.core.model.MakerError
import com.bytedance.game.showmaker.lib.common.ErrorMapper
import com.bytedance.game.showmaker.lib.common.helper.AppHelper
import com.bytedance.game.showmaker.lib.common.helper.Logger
import com.bytedance.game.showmaker.lib.common.helper.NetworkHelper
import com.bytedance.game.showmaker.lib.common.model.ApiMonitor
import com.bytedance.game.showmaker.lib.common.model.CommonParams
import com.bytedance.game.showmaker.lib.common.url.MakerUrlManager
import com.bytedance.game.showmaker.lib.upload.model.ImageUploadConfig
import com.bytedance.game.showmaker.lib.upload.model.VideoUploadConfig

internal object UploadApi {

    /**
     * sceneType is sent as the video_type string. enable_self_uploader is sent only when the
     * setting is on; otherwise the parameter is left out.
     */
    fun requestVideoConfig(sceneType: Int, replayTraceId: String): VideoUploadConfig {
        val startTimeMs = System.currentTimeMillis()
        var error = MakerError.createSuccess()
        try {
            val params = HashMap<String, String>()
            CommonParams.addCommonParams(params)
            params["video_type"] = sceneType.toString()
            params["replay_trace_id"] = replayTraceId
            if (UploadSettings.enableSelfUploader()) {
                params["enable_self_uploader"] = "1"
            }
            val resp = NetworkHelper.request(
                MakerUrlManager.getHighLightHost() + "gsdk/video_record/upload_sign",
                params,
                null,
                null
            )
            val parseResult = CommonParams.parseResponse(resp.data, VideoUploadConfig::class.java)
            // If the response has no data, !! throws, and that exception is caught below, recorded
            // and rethrown.
            val videoUploadConfig = parseResult.data!!
            error.additionalInfo = parseResult.logIdString()
            // The success record carries the returned upload type in extraErrorCode.
            error.extraErrorCode = videoUploadConfig.uploadType
            // When uploadType is 2, the host IP list and host name are stored in AppHelper.
            // Missing values are replaced with an empty list and an empty string, so earlier
            // stored values are overwritten.
            if (parseResult.data?.uploadType == 2) {
                val hostIpList = parseResult.data?.hostIpList ?: emptyList()
                AppHelper.setHostIpList(hostIpList)
                val hostName = parseResult.data?.hostName ?: ""
                AppHelper.setHostName(hostName)
            }
            return videoUploadConfig
        } catch (throwable: Throwable) {
            Logger.error("requestVideoConfig failed: $throwable")
            // The error is reassigned before the rethrow so that finally records the mapped error
            // instead of success.
            error = ErrorMapper.map(throwable).makerError
            throw throwable
        } finally {
            ApiMonitor.record("video_upload_config", System.currentTimeMillis() - startTimeMs, error)
        }
    }

    fun requestImageConfig(replayTraceId: String): ImageUploadConfig {
        val startTimeMs = System.currentTimeMillis()
        var error = MakerError.createSuccess()
        try {
            val params = HashMap<String, String>()
            CommonParams.addCommonParams(params)
            params["replay_trace_id"] = replayTraceId
            // Unlike the video request, this flag is always sent, as "1" or "0".
            params["force_self_uploader"] = if(UploadSettings.forceImageSelfUploader()) "1" else "0"
            val resp = NetworkHelper.request(
                MakerUrlManager.getHighLightHost() + "gsdk/video_record/pic_upload_sign",
                params,
                null,
                null
            )
            val parseResult = CommonParams.parseResponse(resp.data, ImageUploadConfig::class.java)
            // No upload type or host data is read from the image config; only the log id is
            // recorded.
            error.additionalInfo = parseResult.logIdString()
            return parseResult.data!!
        } catch (throwable: Throwable) {
            Logger.error("requestImageConfig failed: $throwable")
            error = ErrorMapper.map(throwable).makerError
            throw throwable
        } finally {
            ApiMonitor.record("image_upload_config", System.currentTimeMillis() - startTimeMs, error)
        }
    }
}
