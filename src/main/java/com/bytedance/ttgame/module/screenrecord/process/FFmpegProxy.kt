/*
 * Runs FFmpeg jobs (mux, list mux, cut, concat) by starting a service with an action-tagged intent
 * and blocking until the inherited waitLatch opens or TIMEOUT runs out. Each method returns a cold
 * Observable whose subscribe block takes a permit from sEditorSemaphore, logs stage 0, fills and
 * starts the intent, waits, and then releases the permit. It then reads the inherited resultError,
 * msg and resultCmd to log stage 2 and emit the result or a PostProcessException. A per-call
 * permitReleased flag lets doOnError return a permit that an exception left held.
 */
package com.bytedance.ttgame.module.screenrecord.process

import android.content.Context

import com.bytedance.ttgame.module.screenrecord.CutInfo
import com.bytedance.ttgame.module.screenrecord.IProcessMonitor
import com.bytedance.ttgame.module.screenrecord.IProcessTask
import com.bytedance.ttgame.module.screenrecord.PostProcessError
import com.bytedance.ttgame.module.screenrecord.PostProcessException
import com.bytedance.ttgame.module.screenrecord.WrapperGSDKError
import com.bytedance.ttgame.module.screenrecord.cutVideoFinish
import com.bytedance.ttgame.module.screenrecord.cutVideoStart

import io.reactivex.Observable

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * FFmpeg 音视频处理代理
 *
 */
class FFmpegProxy constructor(app: Context) : VideoEditorProxy(app) {

    companion object {
        const val TAG = "FFmpegProxy"

        /**
         * 超时时间
         */
        const val TIMEOUT = 350L
    }

    /**
     * 合并音视频
     */
    fun mux(debug: Boolean, audioSs: String, videoSs: String, inVideoPath: String, inAudioPath: String,
                     outPath: String, processMonitor: IProcessMonitor, audioEncoder: String = "copy"): Observable<File> {
        // Starts true so that doOnError releases nothing if acquire itself throws; the closure
        // shares it between all subscriptions of the returned Observable.
        var permitReleased = true
        return Observable.create<File> {
            // Blocks the subscribing thread until a permit is free, and the permit stays held
            // through the whole service wait.
            sEditorSemaphore.acquire()
            permitReleased = false
            val startTime = System.currentTimeMillis()
            processMonitor.debugProcessMonitor("mix", 0, detail = "audioSs: $audioSs, videoSs: $videoSs, " +
                    "inVideoPath: $inVideoPath, inAudioPath: $inAudioPath, outPath: $outPath")
            // The action string chooses the operation; the extras below are read under these exact
            // keys, so renaming one breaks the contract with the service.
            val intent = createIntent(this, "ffmpeg_mux")
            intent.putExtra("audio_ss", audioSs)
            intent.putExtra("video_ss", videoSs)
            intent.putExtra("in_mp4_path", inVideoPath)
            intent.putExtra("in_audio_path", inAudioPath)
            intent.putExtra("out_mp4_path", outPath)
            intent.putExtra("audio_encoder", audioEncoder)
            app.startService(intent)
            // Returns false when the 350 s run out before the latch reaches zero, which is the
            // timeout branch below; true means the service finished and resultError is set.
            val flag = waitLatch.await(TIMEOUT, TimeUnit.SECONDS)
            // The permit is returned before any emission, and the flag is set right after, so a
            // later error cannot release it a second time.
            sEditorSemaphore.release()
            permitReleased = true
            val duration = System.currentTimeMillis() - startTime
            // Built on every path, though success ignores it; failures also attach extra code
            // -1001 through fromExtraCode.
            val err = WrapperGSDKError(-129999, err_code = -1000, err_msg = "mux err_code: $resultError, err_msg: $msg")
            if (!flag) {
                processMonitor.debugProcessMonitor("mix", 2, 60, duration = duration, detail = "timeout, $msg")
                it.onError(PostProcessException(PostProcessError.MUX_ERROR, 60, e = err))
            } else if (resultError == 0) {
                processMonitor.debugProcessMonitor("mix", 2, duration = duration, detail = msg ?: "")
                // The output path is wrapped in a File and emitted without checking that the file
                // exists.
                it.onNext(File(outPath))
                it.onComplete()
            } else {
                processMonitor.debugProcessMonitor("mix", 2, 61, duration = duration, detail = "err_code: $resultError, err_msg: $msg")
                it.onError(PostProcessException(PostProcessError.MUX_ERROR, 61, e = err.fromExtraCode(-1001)))
            }
        }.doOnError {
            // 出错时释放可能仍被占用的信号量
            if (!permitReleased) {
                sEditorSemaphore.release()
            }
        }
    }

    /**
     * 合并音视频 list
     */
    fun muxList(debug: Boolean, videoCropInfoList: List<CutInfo>, audioCropInfoList: List<CutInfo>, outPathList: List<CutInfo>,
                         processMonitor: IProcessMonitor, audioEncoder: String = "copy"): Observable<List<CutInfo>> {
        var permitReleased = true
        return Observable.create<List<CutInfo>> {
            sEditorSemaphore.acquire()
            permitReleased = false
            val startTime = System.currentTimeMillis()
            processMonitor.debugProcessMonitor("mix", 0, detail = "videoPathList: $videoCropInfoList, audioPathList: $audioCropInfoList, " +
                    "outPathList: $outPathList, audioEncoder: $audioEncoder")
            val intent = createIntent(this, "ffmpeg_mux_list")
            // Only each CutInfo's outPath is sent, copied into a java.util.ArrayList so the intent
            // can carry it as an extra.
            intent.putExtra("video_crop_path_list", ArrayList(videoCropInfoList.map { it.outPath }))
            intent.putExtra("audio_crop_path_list", ArrayList(audioCropInfoList.map { it.outPath }))
            intent.putExtra("mux_list_out_path_list", ArrayList(outPathList.map { it.outPath }))
            intent.putExtra("audio_encoder", audioEncoder)
            app.startService(intent)
            val flag = waitLatch.await(TIMEOUT, TimeUnit.SECONDS)
            sEditorSemaphore.release()
            permitReleased = true
            val duration = System.currentTimeMillis() - startTime
            val err = WrapperGSDKError(-129999, err_code = -1000, err_msg = "mux err_code: $resultError, err_msg: $msg")
            if (!flag) {
                // Unlike mux, the timeout detail here is just msg, or "" when msg is null.
                processMonitor.debugProcessMonitor("mix", 2, 60, duration = duration, detail = msg ?: "")
                it.onError(PostProcessException(PostProcessError.MUX_ERROR, 60, e = err))
            } else if (resultError == 0) {
                processMonitor.debugProcessMonitor("mix", 2, duration = duration, detail = msg ?: "")
                // Emits the caller's outPathList unchanged; the service's outputs are assumed to
                // be at those paths.
                it.onNext(outPathList)
                it.onComplete()
            } else {
                processMonitor.debugProcessMonitor("mix", 2, 61, duration = duration, detail = "err_code: $resultError, err_msg: $msg")
                it.onError(PostProcessException(PostProcessError.MUX_ERROR, 61, e = err.fromExtraCode(-1001)))
            }
        }.doOnError {
            // 出错时释放可能仍被占用的信号量
            if (!permitReleased) {
                sEditorSemaphore.release()
            }
        }
    }

    /**
     * 截取视频
     */
    fun cutVideo(debug: Boolean, inVideoPath: String, cutInfos: ArrayList<CutInfo>, processTask: IProcessTask,
                          audioEncoder: String = "copy", inAudioPath: String? = null, audioInfoList: ArrayList<CutInfo> = ArrayList(),
                          isAccurateCut: Boolean = false): Observable<List<CutInfo>> {
        // Runs when cutVideo is called, not on subscribe, so it is reported once per call even if
        // the Observable is never subscribed or is subscribed twice.
        cutVideoStart()
        var permitReleased = true
        return Observable.create<List<CutInfo>> {
            sEditorSemaphore.acquire()
            permitReleased = false
            val startTime = System.currentTimeMillis()
            processTask.debugProcessMonitor("cut", 0, detail = "inVideoPath: $inVideoPath, cropInfo: $cutInfos")
            // This return leaves the permit held with permitReleased false. The onError above then
            // runs doOnError, which releases it; for example, an empty list reports code 80 with
            // count 0 and gives the permit back.
            if (cutInfos.isEmpty()) {
                processTask.debugProcessMonitor("cut", 2, 80)
                cutVideoFinish(80, cutInfos.size)
                it.onError(PostProcessException(PostProcessError.NO_HIGHLIGHT, 80, e = WrapperGSDKError(-121001, err_msg = "cutVideo no cut info")))
                return@create
            }
            val intent = createIntent(this, "ffmpeg_cut")
            intent.putExtra("in_mp4_path", inVideoPath)
            intent.putExtra("in_audio_path", inAudioPath)
            // The CutInfo list goes as a whole under crop_info, while audio cuts go under
            // audio_crop_path_list.
            intent.putExtra("crop_info", cutInfos)
            intent.putExtra("audio_crop_path_list", audioInfoList)
            intent.putExtra("audio_encoder", audioEncoder)
            // Passed through unchanged; the service decides what an accurate cut means.
            intent.putExtra("key_accurate_cut", isAccurateCut)
            app.startService(intent)
            val flag = waitLatch.await(TIMEOUT, TimeUnit.SECONDS)
            sEditorSemaphore.release()
            permitReleased = true
            val duration = System.currentTimeMillis() - startTime
            val err = WrapperGSDKError(-129999, err_code = -1000, err_msg = "cutVideo err_code: $resultError, err_msg: $msg")
            if (!flag) {
                processTask.debugProcessMonitor("cut", 2, 81, duration = duration, detail = msg ?: "")
                // Code 81 marks a timeout and 82 a service failure; success reports 0 with the
                // number of cut entries.
                cutVideoFinish(81, cutInfos.size)
                it.onError(PostProcessException(PostProcessError.CLIP_ERROR, 81, e = err))
            } else if (resultError == 0) {
                processTask.debugProcessMonitor("cut", 2, duration = duration, detail = msg ?: "")
                cutVideoFinish(0, cutInfos.size)
                // Emits the same cutInfos list that was passed in, relying on each entry's outPath
                // now pointing to a produced file.
                it.onNext(cutInfos)
                it.onComplete()
            } else {
                processTask.debugProcessMonitor("cut", 2, 82,
                        detail = "err_code: $resultError, error_cmd: $resultCmd, err_msg: $msg", duration = duration)
                cutVideoFinish(82, cutInfos.size)
                it.onError(PostProcessException(PostProcessError.CLIP_ERROR, 82, e = err.fromExtraCode(-1002)))
            }
        }.doOnError {
            // 出错时释放可能仍被占用的信号量
            if (!permitReleased) {
                sEditorSemaphore.release()
            }
        }
    }

    /**
     * 拼接音视频
     */
    fun concat(debug: Boolean, cutInfos: ArrayList<CutInfo>, concatPath: String, processTask: IProcessTask): Observable<String> {
        var permitReleased = true
        return Observable.create<String> {
            sEditorSemaphore.acquire()
            permitReleased = false
            val startTime = System.currentTimeMillis()
            processTask.debugProcessMonitor("concat", 0, detail = "cropInfo: $cutInfos concat: $concatPath")
            // As in cutVideo, an empty list fails with code 110 and frees the permit only through
            // doOnError, because the normal release is skipped.
            if (cutInfos.isEmpty()) {
                processTask.debugProcessMonitor("concat", 2, 110)
                it.onError(PostProcessException(PostProcessError.NO_HIGHLIGHT, 110, e = WrapperGSDKError(-121001, err_msg = "concat no cut info")))
                return@create
            }
            val intent = createIntent(this, "ffmpeg_concat")
            // The concat uses the CutInfo entries in list order, and concatPath is the only
            // output.
            intent.putExtra("crop_info", cutInfos)
            intent.putExtra("concat_path", concatPath)
            app.startService(intent)
            val flag = waitLatch.await(TIMEOUT, TimeUnit.SECONDS)
            sEditorSemaphore.release()
            permitReleased = true
            val duration = System.currentTimeMillis() - startTime
            val err = WrapperGSDKError(-129999, err_code = -1000, err_msg = "concat err_code: $resultError, err_msg: $msg")
            if (!flag) {
                processTask.debugProcessMonitor("concat", 2, 111, duration = duration, detail = msg ?: "")
                // A timeout counts as CLIP_ERROR, but a service failure below counts as
                // VIDEO_MERGE_ERROR with extra code -1003.
                it.onError(PostProcessException(PostProcessError.CLIP_ERROR, 111, e = err))
            } else if (resultError == 0) {
                processTask.debugProcessMonitor("concat", 2, duration = duration, detail = msg ?: "")
                // The path given by the caller is emitted as is, and downstream code treats it as
                // the merged file.
                it.onNext(concatPath)
                it.onComplete()
            } else {
                processTask.debugProcessMonitor("concat", 2, 112,
                        duration = duration, detail = "err_code: $resultError, err_msg: $msg")
                it.onError(PostProcessException(PostProcessError.VIDEO_MERGE_ERROR, 112, e = err.fromExtraCode(-1003)))
            }
        }.doOnError {
            // 出错时释放可能仍被占用的信号量
            if (!permitReleased) {
                // Reached only when an exception was thrown between acquire and release; the
                // empty-list path above also ends here.
                sEditorSemaphore.release()
            }
        }
    }
}
