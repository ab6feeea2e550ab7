/*
 * Post-processes a screen recording: it cuts clips out of an MP4, can mux each clip with an
 * injected audio file, can join the results, and reports to an RxJava Observer on the main thread.
 * processSimple runs three flatMap stages in order on Util.worker: cut, mux, then concat. Each
 * stage asks needProcess whether processTask's highlight status has already reached it, and on
 * success raises that status through updateTaskHighlightStatus, so a retry skips finished stages
 * and reuses results kept in dataHolder. The companion's directories are shared by every instance,
 * and processSimple writes under rootDir and resultDir, so initDirs must be called first.
 * lightProcess is a separate path that hands all the work to MediaEditorProxy on the io scheduler.
 */
package com.bytedance.ttgame.module.screenrecord.process.simple

import android.os.Environment

import com.bytedance.ttgame.module.screenrecord.CutInfo
import com.bytedance.ttgame.module.screenrecord.IProcessTask
import com.bytedance.ttgame.module.screenrecord.IProgressableInner
import com.bytedance.ttgame.module.screenrecord.TaskProcessException
import com.bytedance.ttgame.module.screenrecord.Util
import com.bytedance.ttgame.module.screenrecord.WrapperGSDKError
import com.bytedance.ttgame.module.screenrecord.api.AudioEngineType
import com.bytedance.ttgame.module.screenrecord.api.Config
import com.bytedance.ttgame.module.screenrecord.api.LightProcessInfo
import com.bytedance.ttgame.module.screenrecord.lib.common.ReplayManager
import com.bytedance.ttgame.module.screenrecord.process.FFmpegProxy

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Per-task processor: every cut reads from orgMp4Path, and userConfig supplies the audio path, the
 * offsets and the audio engine type that choose what each stage does.
 */
class SimplePostRecordProcessor(
    val app: android.content.Context,
    var userConfig: Config,
    var orgMp4Path: String,
    val firstTsUs: Long,
    val lastTsUs: Long,
    val processTask: IProcessTask
) {

    /**
     * Companion state is static, so all processors write into the same post_record, cut and result
     * directories.
     */
    companion object {
        private const val VE_RESULT_DIR = "g_ve_result"
        private const val DOWNLOAD_DIR = "g_download"

        const val OUT_WAV_PREFIX = "out_wav"
        const val MUXED_MP4_PREFIX = "muxed_screen_record"
        const val TAG = "SimplePostRecordProcessor"
        const val LIGHT_PROCESS_OUTPUT_PREFIX = "light_process"

        const val ROOT_DIR = "post_record"
        const val CUT_DIR = "cut"

        /**
         * Runs submitted work one task at a time on a single thread named video-worker.
         */
        val worker: ExecutorService = Executors.newSingleThreadExecutor {
            Thread(null, it, "video-worker")
        }


        /**
         * 相关路径
         * */
        var rootDir: File? = null
        var cutDir: File? = null
        /**
         * Folder under the DCIM directory that createDCIM returns; light-process output, concat
         * output and mux clips are written here.
         */
        var resultDir: File? = null


        const val AUDIO_VIDEO_SS = "0:0:0.500"


        /**
         * Builds post_record and its cut subfolder under parentDir, then the result folder;
         * mkdir's return value is ignored, so a folder that already exists is simply reused.
         */
        fun initDirs(app: android.content.Context, parentDir: File) {
            rootDir = File(parentDir, ROOT_DIR)
            rootDir!!.mkdir()
            cutDir = File(rootDir, CUT_DIR)
            cutDir!!.mkdir()
            createResultDir(app)
        }

        /**
         * Returns early while the current resultDir still exists, so repeated calls keep one
         * folder; it is rebuilt only after it has been removed.
         */
        fun createResultDir(app: android.content.Context) {
            if (resultDir != null && resultDir!!.exists()) {
                return
            }
            resultDir = File(createDCIM(app), VE_RESULT_DIR)
            resultDir!!.mkdir()
        }

        /**
         * Makes sure resultDir is set, deletes it with everything inside, then recreates it empty.
         */
        fun clearResultDir(app: android.content.Context) {
            createResultDir(app)
            Util.removeDir(resultDir!!.absolutePath)
            resultDir!!.mkdir()
        }

        /**
         * With the setting off, returns the app-specific external DCIM folder, which may be null.
         * With it on and that folder null, it tries DCIM under getExternalFilesDir(null). If
         * mkdirs there returns false, which also happens when the folder already exists, it uses
         * DCIM under the internal filesDir.
         */
        private fun createDCIM(context: android.content.Context): File? {
            if(!SimpleSettings.isOptimizeCreateDCIM()){
                return context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
            }
            var file = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
            val files = context.getExternalFilesDir(null)
            if (file == null) {
                if (files != null) {
                    try {
                        file = File(files, Environment.DIRECTORY_DCIM)
                        if (file.mkdirs()) {
                            return file
                        }
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                    }
                }
                file = File(context.filesDir, Environment.DIRECTORY_DCIM)
                file.mkdirs()
            }
            return file
        }
    }


    /**
     * 数据中心
     * */
    data class DataHolder(
        var muxFile: File? = null,
        var injectedAudio: String? = null,
        var isOffset: Boolean = false,
        var videoCutInfoList: List<CutInfo>? = null,
        var audioCutInfoList: List<CutInfo>? = null,
        var muxOutPathList: List<CutInfo>? = null,
        var concatPath: String = "",
        /**
         * 是否需要编解码音频？
         */
        var needEncoderAudio: Boolean = false
    )

    /**
     * 需要保存的上一次操作的临时值,以便重试
     * */
    val dataHolder = DataHolder()

    /**
     * Share of the work done, from 0 to 1. appendProgress and setProgress clamp it, and only
     * cleanProgress resets it.
     */
    var progress = 0f

    /**
     * Uses a new MediaEditorProxy and cancels by task id, so no proxy from an earlier lightProcess
     * call is needed.
     */
    fun cancelAddSticker() {
        MediaEditorProxy(app).cancelMediaEditor(processTask.mTaskId)
    }

    fun lightProcess(
        lightProcessInfo: LightProcessInfo,
        subscriber: Observer<SimpleProcessTask.InnerSampleResult>,
        progressCb: IProgressableInner
    ) {
        // Task id plus the current millis keeps names distinct, giving
        // light_process_<taskId>_<millis>.mp4 in resultDir.
        val lightProcessOutFile =
            File(resultDir, "${LIGHT_PROCESS_OUTPUT_PREFIX}_${processTask.mTaskId}_${System.currentTimeMillis()}.mp4")
        val lightProcessOutputAbsolutePath = lightProcessOutFile.absolutePath

        Observable
            .just(1)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                // A new proxy is made per call, and its progress reaches progressCb through
                // setCallback.
                val mediaEditorProxy = MediaEditorProxy(app)
                mediaEditorProxy.setCallback(progressCb)
                mediaEditorProxy.lightProcess(
                    ReplayManager.debug,
                    processTask,
                    lightProcessInfo.videoInfoList,
                    lightProcessInfo.bgmInfoList,
                    lightProcessInfo.stickerInfoList,
                    lightProcessInfo.outputInfo,
                    lightProcessOutputAbsolutePath
                )
            }
            .map {
                // The proxy's output paths are wrapped as mp4OutPathList; errors from the proxy go
                // to the subscriber's onError.
                SimpleProcessTask.InnerSampleResult(mp4OutPathList = it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    /**
     * 处理
     * videoCutInfoList 需要裁剪的视频列表
     * audioCutInfoList 需要裁剪的音频列表
     * needMuxer 是否需要进行音视频合成
     * subscriber 重要！Observer订阅者，
     * progressCb 重要！进度回调
     * */
    fun processSimple(
        videoCutInfoList: List<CutInfo>,
        audioCutInfoList: List<CutInfo>,
        needMuxer: Boolean,
        subscriber: Observer<SimpleProcessTask.InnerSampleResult>,
        progressCb: IProgressableInner
    ) {

        /**
         * 利用FFmpegProxy，编解码要通过它
         * 重要！！
         * */
        val ffmpegProxy = FFmpegProxy(app)

        //先进行预处理。获取最终输出路径
        val timeStampStr = System.currentTimeMillis().toString()
        // The timestamp suffix keeps names apart across calls, for example
        // muxed_screen_record_<millis>.mkv under rootDir.
        val muxedFileName = "${MUXED_MP4_PREFIX}_${timeStampStr}.mkv"
        val muxedFile = File(rootDir, muxedFileName)
        val muxedAbsolutePath = muxedFile.absolutePath

        //进行音频选择
        var path: String? = userConfig.audioPath
        Util.d("$TAG User inject audio path: ${path}")
        // A configured audio path whose file is missing counts as no injected audio, so the mux
        // stage later passes the cut clips through.
        if (path != null) {
            if (!File(path).exists()) {
                Util.d("$TAG Audio file does not exist")
                path = null
            }
        }
        // Kept in dataHolder so the mux stage and any retry see the same choice.
        dataHolder.injectedAudio = path

        //进行进度清除
        if (needProcess(IProcessTask.TaskHighlightProcessStatus.IDLE)) {
            cleanProgress()
        }

        //进行任务
        Observable
            .just(1)
            .subscribeOn(Schedulers.from(Util.worker))
            .observeOn(Schedulers.from(Util.worker))
            .flatMap {
                //1. 进行视频裁剪
                createCutListObservable(
                    ffmpegProxy,
                    videoCutInfoList,
                    audioCutInfoList,
                    progressCb
                )
            }
            .flatMap {
                //2. 进行序列音视频合成
                createMuxListObservable(
                    ffmpegProxy,
                    videoCutInfoList,
                    audioCutInfoList,
                    progressCb
                )
            }
            .flatMap {
                //3. 进行多视频合成
                if (needMuxer && needProcess(CONCAT_STATUS)) {
                    // Runs only when needMuxer is set and concat is not yet recorded, joining a
                    // copy of the mux output list into con_<millis>.mp4 in resultDir.
                    ffmpegProxy.concat(
                        ReplayManager.debug,
                        ArrayList(it),
                        File(
                            resultDir,
                            "con_${System.currentTimeMillis()}.mp4"
                        ).absolutePath,
                        processTask
                    )
                } else {
                    // The skip branch re-emits the stored concatPath, which holds no concat output
                    // until a concat has completed.
                    Observable.just(dataHolder.concatPath)
                }
            }
            .map {

                //***** 说明合成已完成
                dataHolder.concatPath = it
                // The stage increments add up to only 0.9 (0.5 + 0.4), and skipped stages add
                // nothing, so this forces the final report to 1.0.
                if (progress != 1.0f) {
                    setProgress(progressCb, 1.0f)
                }
                // If the task status is no longer PROCESS, this throws TaskProcessException and
                // the subscriber gets onError instead of a result.
                updateTaskHighlightStatus(CONCAT_STATUS)

                // Debug runs keep every intermediate file; otherwise the temporary files are
                // deleted here.
                if (!ReplayManager.debug) {
                    //进行临时文件清空
                    Util.saveDeleteFile(File(muxedAbsolutePath))
                    //然后删除中间生成的文件
                    dataHolder.audioCutInfoList?.forEach {
                        Util.saveDeleteFile(File(it.outPath))
                    }
                    // without mux and join the cut clips are the result
                    if (needMuxer || dataHolder.muxOutPathList !== dataHolder.videoCutInfoList) {
                        dataHolder.videoCutInfoList?.forEach {
                            Util.saveDeleteFile(File(it.outPath))
                        }
                    }
                    // Mux outputs are deleted only when the concat has used them; otherwise they
                    // are the result.
                    if (needMuxer) {
                        dataHolder.muxOutPathList?.forEach {
                            Util.saveDeleteFile(File(it.outPath))
                        }
                    }
                }
                // Result holds error code 0, the mux output paths and the concat path emitted
                // above.
                SimpleProcessTask.InnerSampleResult(
                    WrapperGSDKError(0),
                    dataHolder.muxOutPathList?.map {
                        it.outPath
                    },
                    it
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }

    private val CONCAT_STATUS = IProcessTask.TaskHighlightProcessStatus.CONCAT


    /**
     * Only ever raises the task's highlight status, never lowers it. It then throws if the task
     * status is anything other than PROCESS, which stops the chain between stages.
     */
    private fun updateTaskHighlightStatus(
        taskHighLightStatus: IProcessTask.TaskHighlightProcessStatus,
        isHighlightProcess: Boolean = true
    ) {
        Util.d("call updateTaskHighlightStatus(), taskHighLightStatus = $taskHighLightStatus, isHighlightProcess = $isHighlightProcess, processTask.mTaskHighlightStatus = ${processTask.mTaskHighlightStatus}, processTask.mProcessTaskAction = ${processTask.mTaskStatus}")
        if (!isHighlightProcess) return

        if (processTask.mTaskHighlightStatus < taskHighLightStatus) {
            processTask.mTaskHighlightStatus = taskHighLightStatus
        }
        if (processTask.mTaskStatus != IProcessTask.TaskStatus.PROCESS) {
            throw TaskProcessException(taskHighLightStatus)
        }
    }


    /**
     * Returns true while the task's status compares below the given stage. When the status equals
     * the stage, it returns false and the caller reuses stored results.
     */
    fun needProcess(
        taskHighLightStatus: IProcessTask.TaskHighlightProcessStatus,
        isHighlightProcess: Boolean = true
    ): Boolean {
        if (!isHighlightProcess) return true
        return !(processTask.mTaskHighlightStatus >= taskHighLightStatus)
    }


    /**
     * Adds to the running total and clamps it, so 0.5 then 0.4 reports 0.9, and a further 0.4
     * would report 1.0 rather than 1.3.
     */
    private fun appendProgress(progressCb: IProgressableInner?, progress: Float) {
        this.progress += progress
        if (this.progress >= 1.0f) {
            this.progress = 1.0f
        }
        progressCb?.onProgress(this.progress)
    }

    /**
     * Overwrites rather than adds, clamps at 1.0 and notifies the callback.
     */
    private fun setProgress(progressCb: IProgressableInner?, progress: Float) {
        this.progress = progress
        if (this.progress >= 1.0f) {
            this.progress = 1.0f
        }
        progressCb?.onProgress(this.progress)
    }

    /**
     * Resets without calling any callback; the next report starts again from zero.
     */
    private fun cleanProgress() {
        this.progress = 0f
    }

    /**
     * 1. 音视频片段裁剪
     * */
    private fun createCutListObservable(
        ffmpegProxy: FFmpegProxy,
        videoCutInfoList: List<CutInfo>,
        audioCutInfoList: List<CutInfo>,
        progressCb: IProgressableInner
    ): Observable<Int> {
        // If the cut is already recorded, the else branch emits the list stored by an earlier run.
        return if (needProcess(CUT_LIST_STATUS)) {
            //如果需要进行指定点的音视频截取
            if (!dataHolder.isOffset) {
                //预期领先时间（秒）
                val audioOffset = userConfig.audioOffset / 1000f
                // Offsets are in milliseconds. A videoOffset of 200 gives 0.2 s, so a clip from
                // 3.0 to 8.0 becomes 3.2 to 8.2. The caller's CutInfo objects are changed in
                // place, and isOffset stops a retry from shifting them twice.
                val videoOffset = userConfig.videoOffset / 1000f
                videoCutInfoList.forEach {
                    it.st += videoOffset
                    it.ed += videoOffset
                }
                audioCutInfoList.forEach {
                    it.st += audioOffset
                    it.ed += audioOffset
                }
                dataHolder.isOffset = true
            }

            //判断是否开启了调用VE来生成wav文件
            val innerAudioCutInfoList = ArrayList(audioCutInfoList)
            // The injected audio is handed to cutVideo only when the audio engine type is not
            // DEFAULT.
            val audioPath = if (userConfig.audioEngineType != AudioEngineType.DEFAULT) {
                dataHolder.injectedAudio
            } else {
                null
            }
            // Gets copies of both lists and the "copy" codec string.
            ffmpegProxy.cutVideo(
                ReplayManager.debug,
                orgMp4Path,
                ArrayList(videoCutInfoList),
                processTask,
                "copy",
                audioPath,
                innerAudioCutInfoList,
                true
            )
        } else {
            // The !! requires that an earlier run completed the cut and stored the list.
            Observable.just(dataHolder.videoCutInfoList!!)
        }.map {

            //***** 说明片段裁剪已完成
            dataHolder.videoCutInfoList = videoCutInfoList
            // The audio cut list is stored only for a non-DEFAULT engine, so cleanup deletes audio
            // clips only in that case.
            if (userConfig.audioEngineType != AudioEngineType.DEFAULT) {
                dataHolder.audioCutInfoList = audioCutInfoList
            }
            // Status is raised only after this check, so the 0.5 is added once, on the run that
            // actually cut.
            if (needProcess(CUT_LIST_STATUS)) {
                appendProgress(progressCb, 0.5f)
            }
            updateTaskHighlightStatus(CUT_LIST_STATUS)
            // Constant marker value; the next stage ignores it.
            1
        }
    }

    private val CUT_LIST_STATUS = IProcessTask.TaskHighlightProcessStatus.CUT_LIST


    /**
     * 2. 使用FFmpegProxy的Mux接口，将音/视频，主播/解说，序列合成
     * */
    private fun createMuxListObservable(
        ffmpegProxy: FFmpegProxy,
        videoCutInfoList: List<CutInfo>,
        audioCutInfoList: List<CutInfo>,
        progressCb: IProgressableInner
    ): Observable<List<CutInfo>> {
        // Skip branch; the !! relies on an earlier mux result stored in dataHolder.
        return if (!needProcess(MUX_LIST_STATUS)) {
            Observable.just(dataHolder.muxOutPathList!!)
        } else {
            // With the DEFAULT engine or no injected audio the cut clips are passed through as mux
            // output, which is the same-object case the cleanup checks.
            if (userConfig.audioEngineType == AudioEngineType.DEFAULT || dataHolder.injectedAudio == null) {
                //不需要音/视频合成
                Observable.just(videoCutInfoList)
            } else {
                //Mux结果输出列表
                val muxOutList = ArrayList<CutInfo>()
                //每个sublist中的文件都执行Mux操作
                val millis = System.currentTimeMillis()
                // Index plus millis gives names such as s_mux_1000, s_mux_1001 and s_mux_1002 for
                // three clips when millis is 1000. Each CutInfo carries only an output path, with
                // st and ed set to 0.
                for (i in videoCutInfoList.indices) {
                    val muxOutInternalFileName = "s_mux_${i + millis}.mp4"
                    val muxOutInternalFile =
                        File(resultDir!!, muxOutInternalFileName)
                    val muxOutInternalAbsolutePath = muxOutInternalFile.absolutePath
                    muxOutList.add(
                        CutInfo(
                            0f,
                            0f,
                            muxOutInternalAbsolutePath
                        )
                    )
                }
                //需要音视频合成
                ffmpegProxy.muxList(
                    ReplayManager.debug,
                    videoCutInfoList,
                    audioCutInfoList,
                    muxOutList,
                    processTask,
                    if (dataHolder.needEncoderAudio) "aac" else "copy"
                )
            }
        }.map {

            //***** 说明音/视频，主播/解说等音视频合成已完成
            if (needProcess(MUX_LIST_STATUS)) {
                // Added only on a first pass through this stage, for 0.9 in total with the cut's
                // 0.5.
                appendProgress(progressCb, 0.4f)
            }
            // Stored for retries, for the cleanup check and for the paths in the final result.
            dataHolder.muxOutPathList = it
            updateTaskHighlightStatus(MUX_LIST_STATUS)
            it
        }
    }

    /**
     * Like the other status fields, it is set when the object is built, before any stage runs.
     */
    private val MUX_LIST_STATUS = IProcessTask.TaskHighlightProcessStatus.MUX_LIST
}
