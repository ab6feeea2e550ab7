/*
 * Declares the video editor module's operations: setup with an Android Context, checking for and
 * downloading editor material, starting and stopping an editor process, generating highlight
 * covers, and measuring or clearing the cache. The asynchronous steps report back through the
 * callback objects passed to them, while the version getters return an Int directly.
 */
package com.bytedance.ttgame.module.screenrecord.api

import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.api_common.annotations.InternalApi

import org.json.JSONObject

@InternalApi
interface IVEVideoEditorService: IModuleApi {

    fun init(app: Context)

    fun setProgressCallback(callback: IProgressable)

    fun requestNeedUpdate(callback: INeedUpdateCallback)

    fun downloadMaterial(callback: IDownloadMaterialCallback)

    fun getLocalEditorProtocolVersion(): Int

    /**
     * Takes the input clip paths, an editor info string and the target video and thumbnail paths,
     * and returns an Int status.
     */
    fun startVESDKProcess(
        debug: Boolean,
        cutInPathList: List<String>,
        editorInfo: String,
        resultVideoPath: String,
        resultThumbPath: String
    ): Int

    fun stopVESDKProcess()

    fun checkLocalEditorRes(localEditorInfoList: Any, callback: BridgeListener)

    fun generateHighLightCover(
        processTracker: Any,
        videoPath: String,
        localEditorExtra: JSONObject,
        coverInfo: String,
        callback: GenerateHighLightCoverListener)

    fun getSDKEditVersion(): Int

    fun acquireLock()

    fun calculateCacheSize(callback: ICalculateCacheCallback)

    fun clearCache()
}
