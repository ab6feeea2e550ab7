package com.bytedance.ttgame.module.screenrecord.process

import android.content.Context
import com.bytedance.ttgame.module.screenrecord.IProcessTask
import com.bytedance.ttgame.module.screenrecord.IProgressableInner
import com.bytedance.ttgame.module.screenrecord.PostProcessError
import com.bytedance.ttgame.module.screenrecord.PostProcessException
import com.bytedance.ttgame.module.screenrecord.WrapperGSDKError
import com.bytedance.ttgame.module.screenrecord.api.IProgressable
import io.reactivex.Observable

/**
 * The local edit of a highlight job through the video editor service: joins the cut clips by the
 * server's templates into the result video and its cover, and passes the editor's progress on.
 */
class VESDKProxyBridge(val app: Context) {

    /**
     * The wrapper is set even when callback is null, and then it drops the progress. With no
     * editor service, nothing is set at all.
     */
    fun setProgressCallback(callback: IProgressableInner?) {
        RecordProcessService.veEditorService?.setProgressCallback(object : IProgressable {
            override fun onProgress(progress: Float) {
                callback?.onProgress(progress)
            }
        })
    }

    /** Emits the editor's status (0) once the result video is written, else fails with VESDK_ERROR. */
    fun startVESDKProcess(
        debug: Boolean,
        cutPaths: List<String>,
        editorInfo: String,
        outPath: String,
        coverPath: String,
        processTask: IProcessTask
    ): Observable<Int> = Observable.fromCallable<Int> {
        // The service is read when the callable runs on subscription, not when the Observable is
        // built. A missing editor fails with code 150.
        val editor = RecordProcessService.veEditorService
            ?: throw PostProcessException(PostProcessError.VESDK_ERROR, 150, gsdkError = WrapperGSDKError(-129999, err_msg = "no video editor"))
        val start = System.currentTimeMillis()
        processTask.debugProcessMonitor("local_editor", 0, detail = "clips: ${cutPaths.size}")
        // Runs on the subscribing thread and returns only once the editor gives its status.
        val status = editor.startVESDKProcess(debug, cutPaths, editorInfo, outPath, coverPath)
        // Stage 2 reports the status and the elapsed milliseconds whether or not the edit
        // succeeded.
        processTask.debugProcessMonitor("local_editor", 2, status, System.currentTimeMillis() - start)
        // Any nonzero status fails with code 151 and carries that status as err_code, so a success
        // always emits 0.
        if (status != 0) {
            throw PostProcessException(PostProcessError.VESDK_ERROR, 151, gsdkError = WrapperGSDKError(-129999, err_code = status))
        }
        status
    }
}
