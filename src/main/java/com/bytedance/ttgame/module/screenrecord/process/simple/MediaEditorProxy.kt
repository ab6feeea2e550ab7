package com.bytedance.ttgame.module.screenrecord.process.simple

import android.content.Context
import com.bytedance.ttgame.module.screenrecord.IProcessTask
import com.bytedance.ttgame.module.screenrecord.IProgressableInner
import com.bytedance.ttgame.module.screenrecord.PostProcessError
import com.bytedance.ttgame.module.screenrecord.PostProcessException
import com.bytedance.ttgame.module.screenrecord.WrapperGSDKError
import com.bytedance.ttgame.module.screenrecord.api.SimpleBGMInfo
import com.bytedance.ttgame.module.screenrecord.api.SimpleOutputInfo
import com.bytedance.ttgame.module.screenrecord.api.ISimpleStickerInfo
import com.bytedance.ttgame.module.screenrecord.api.SimpleVideoInfo
import io.reactivex.Observable

/**
 * The media editor's side of the simple processing (layers, stickers, filters, music). The media
 * editor engine is not in this build: its jobs end with VESDK_ERROR.
 */
class MediaEditorProxy(val app: Context) {

    private var callback: IProgressableInner? = null

    fun setCallback(progressCb: IProgressableInner) {
        callback = progressCb
    }

    /**
     * Nothing to cancel, since no media editor job is ever started here.
     */
    fun cancelMediaEditor(taskId: String) {
    }

    /**
     * Every call fails the same way: stage 2 with result 1 is logged, then the Observable errors
     * with VESDK_ERROR code 1. No input is read and the callback never gets progress.
     */
    fun lightProcess(
        debug: Boolean,
        processTask: IProcessTask,
        videoInfoList: List<SimpleVideoInfo>,
        bgmInfoList: List<SimpleBGMInfo>,
        stickerInfoList: List<ISimpleStickerInfo>,
        outputInfo: SimpleOutputInfo,
        outPath: String
    ): Observable<List<String>> {
        processTask.debugProcessMonitor("light_process", 2, 1, detail = "no media editor")
        return Observable.error(
            PostProcessException(
                PostProcessError.VESDK_ERROR, 1,
                WrapperGSDKError(-129999, err_msg = "the media editor is not in this build")
            )
        )
    }
}
