package com.bytedance.ttgame.module.screenrecord.process.local

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.bytedance.game.gffmpeg.FFmpegCmd
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.screenrecord.api.BridgeListener
import com.bytedance.ttgame.module.screenrecord.api.GenerateHighLightCoverListener
import com.bytedance.ttgame.module.screenrecord.api.ICalculateCacheCallback
import com.bytedance.ttgame.module.screenrecord.api.IDownloadMaterialCallback
import com.bytedance.ttgame.module.screenrecord.api.INeedUpdateCallback
import com.bytedance.ttgame.module.screenrecord.api.IProgressable
import com.bytedance.ttgame.module.screenrecord.api.IVEVideoEditorService
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CountDownLatch

// Stand-in for the local video editor (its package holds no file of the first commit; the editor
// engine is not rebuilt): the local edit joins the cut clips in order with the ffmpeg stand-in and
// writes the first frame as the cover; its templates need no materials, so nothing is downloaded.

class VEVideoEditorService : IVEVideoEditorService {

    private var app: Context? = null
    private var progress: IProgressable? = null

    override fun init(app: Context) {
        this.app = app.applicationContext
    }

    override fun setProgressCallback(callback: IProgressable) {
        progress = callback
    }

    override fun requestNeedUpdate(callback: INeedUpdateCallback) {
        callback.onResult(false, 0)
    }

    override fun downloadMaterial(callback: IDownloadMaterialCallback) {
        callback.onSuccess()
    }

    override fun getLocalEditorProtocolVersion(): Int = 1

    /** 0 when the clips were joined into resultVideoPath, else the ffmpeg stand-in's code. */
    override fun startVESDKProcess(
        debug: Boolean,
        cutInPathList: List<String>,
        editorInfo: String,
        resultVideoPath: String,
        resultThumbPath: String
    ): Int {
        val context = app ?: return -1
        var code = 0
        val latch = CountDownLatch(1)
        FFmpegCmd.concat(context, cutInPathList, resultVideoPath, object : FFmpegCmd.OnCmdExecListener {
            override fun onSuccess() {
                latch.countDown()
            }

            override fun onFailure(ret: Int, log: String?) {
                code = if (ret == 0) -1 else ret
                latch.countDown()
            }

            override fun onProgress(progress: Float) {
                this@VEVideoEditorService.progress?.onProgress(progress)
            }
        }, FFmpegCmd.FFmpegLogLevel.INFO, FFmpegCmd.FFmpegLogLevel.ERROR)
        latch.await()
        if (code == 0) {
            writeCover(resultVideoPath, resultThumbPath)
        }
        return code
    }

    override fun stopVESDKProcess() {
    }

    override fun checkLocalEditorRes(localEditorInfoList: Any, callback: BridgeListener) {
        callback.onResult(GSDKError(0, "success"))
    }

    override fun generateHighLightCover(
        processTracker: Any,
        videoPath: String,
        localEditorExtra: JSONObject,
        coverInfo: String,
        callback: GenerateHighLightCoverListener
    ) {
        val cover = File(videoPath).resolveSibling(File(videoPath).nameWithoutExtension + ".png").absolutePath
        callback.onResult(if (writeCover(videoPath, cover)) GSDKError(0, "success") else GSDKError(-129999, "no frame"), cover)
    }

    override fun getSDKEditVersion(): Int = 1

    override fun acquireLock() {
    }

    override fun calculateCacheSize(callback: ICalculateCacheCallback) {
        callback.onResult(0)
    }

    override fun clearCache() {
    }

    private fun writeCover(videoPath: String, coverPath: String): Boolean {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoPath)
            val frame = retriever.getFrameAtTime(0) ?: return false
            FileOutputStream(coverPath).use { frame.compress(Bitmap.CompressFormat.PNG, 100, it) }
            true
        } catch (e: Exception) {
            false
        } finally {
            retriever.release()
        }
    }
}
