package com.bytedance.ttgame.module.screenrecord.process

import android.content.Context
import com.bytedance.game.gffmpeg.CmdList
import com.bytedance.game.gffmpeg.FFmpegCmd
import com.bytedance.ttgame.module.screenrecord.CutInfo
import com.bytedance.ttgame.module.screenrecord.Util
import java.util.concurrent.CountDownLatch

/**
 * The ffmpeg commands of the replay engine: cutting clips (stream copy), joining them, and muxing
 * a video with an audio track.
 */
object FFmpegWorker : Worker() {

    /** What the engine reads of a media file: its duration in milliseconds and its size. */
    class VideoInfo(val duration: Long, val width: Int = 0, val height: Int = 0)

    /**
     * parseMediaInfo gives microseconds, truncated to milliseconds: 12,345,678 us becomes 12345
     * ms. Null when parseMediaInfo answers null.
     */
    fun getVideoInfo(path: String): VideoInfo? =
        FFmpegCmd.parseMediaInfo(path, 1)?.let { VideoInfo(it.durationUs / 1000, it.width, it.height) }

    /**
     * Cuts each range of the video to its outPath and, with an audio file, each audio range to its
     * own outPath. Accurate cutting seeks after opening the input.
     */
    fun crop(
        inPath: String?,
        cutInfos: List<CutInfo>,
        inAudioPath: String?,
        audioCutInfos: List<CutInfo>,
        audioEncoder: String?,
        audioListEncoder: String?,
        accurate: Boolean,
        callback: CommandCallback
    ) {
        // Stops at the first failed clip; run has already reported it, and onSuccess is not
        // called.
        for (info in cutInfos) {
            // -c copy copies the streams without re-encoding; -y overwrites an existing outPath.
            val cmd = cutCmd(inPath ?: "", info, accurate).append("-c").append("copy").append("-y").append(info.outPath)
            if (!run(inPath, cmd, callback)) return
        }
        // Without an audio file the audio ranges are ignored.
        if (inAudioPath != null) {
            for (info in audioCutInfos) {
                // audioListEncoder wins over audioEncoder; with neither the audio is copied. -vn
                // drops any video stream of the audio input.
                val cmd = cutCmd(inAudioPath, info, accurate).append("-vn").append("-c:a")
                    .append(audioListEncoder ?: audioEncoder ?: "copy").append("-y").append(info.outPath)
                if (!run(inAudioPath, cmd, callback)) return
            }
        }
        callback.onSuccess("cut ${cutInfos.size} clips")
    }

    fun concat(context: Context, cutInfos: List<CutInfo>, concatPath: String, callback: CommandCallback) {
        // concat answers through its listener; the latch blocks the calling thread until it does.
        // If neither onSuccess nor onFailure is called, await never returns.
        val latch = CountDownLatch(1)
        var failure: ExecResult? = null
        FFmpegCmd.concat(context, cutInfos.map { it.outPath }, concatPath, object : FFmpegCmd.OnCmdExecListener {
            override fun onSuccess() {
                latch.countDown()
            }

            override fun onFailure(ret: Int, log: String?) {
                // Written before countDown, so the awaiting thread sees it once await returns.
                failure = ExecResult(ret, log ?: "")
                latch.countDown()
            }

            override fun onProgress(progress: Float) {
            }
        }, FFmpegCmd.FFmpegLogLevel.INFO, FFmpegCmd.FFmpegLogLevel.ERROR)
        latch.await()
        val f = failure
        if (f == null) {
            callback.onSuccess(concatPath)
        } else {
            callback.onFailure(f.code, f.log, "concat $concatPath")
        }
    }

    fun muxList(videoPaths: List<String>, audioPaths: List<String>, outPaths: List<String>, audioEncoder: String?, callback: CommandCallback) {
        for (i in videoPaths.indices) {
            // audioPaths may be shorter: a missing entry muxes the video alone. outPaths must be
            // at least as long as videoPaths.
            if (!run(videoPaths[i], muxCmd(null, null, videoPaths[i], audioPaths.getOrNull(i), outPaths[i], audioEncoder), callback)) return
        }
        callback.onSuccess("muxed ${videoPaths.size} clips")
    }

    fun mux(audioSs: String?, videoSs: String?, inMp4: String?, inAudio: String?, outMp4: String?, audioEncoder: String?, callback: CommandCallback) {
        // onSuccess only after run succeeded; on failure run has already called onFailure.
        if (run(inMp4, muxCmd(audioSs, videoSs, inMp4 ?: "", inAudio, outMp4 ?: "", audioEncoder), callback)) {
            callback.onSuccess(outMp4 ?: "")
        }
    }

    private fun cutCmd(inPath: String, info: CutInfo, accurate: Boolean): CmdList {
        val cmd = CmdList().append("ffmpeg")
        // With -i first, -ss and -to are output options and ffmpeg reads up to the start; before
        // -i they seek the input, which is faster.
        if (accurate) {
            cmd.append("-i").append(inPath)
        }
        cmd.append("-ss").append(Util.formatFloatTime(info.st)).append("-to").append(Util.formatFloatTime(info.ed))
        if (!accurate) {
            cmd.append("-i").append(inPath)
        }
        return cmd
    }

    private fun muxCmd(audioSs: String?, videoSs: String?, video: String, audio: String?, out: String, audioEncoder: String?): CmdList {
        val cmd = CmdList().append("ffmpeg")
        // videoSs seeks the video input; audioSs is used only when there is an audio file.
        videoSs?.let { cmd.append("-ss").append(it) }
        cmd.append("-i").append(video)
        if (audio != null) {
            audioSs?.let { cmd.append("-ss").append(it) }
            // Video from the first input, audio from the second; without audio, ffmpeg picks the
            // streams itself.
            cmd.append("-i").append(audio).append("-map").append("0:v").append("-map").append("1:a")
        }
        // Video is always copied; audio is copied unless an encoder is given.
        return cmd.append("-c:v").append("copy").append("-c:a").append(audioEncoder ?: "copy").append("-y").append(out)
    }

    /** False after reporting the failure. */
    private fun run(inputPath: String?, cmd: CmdList, callback: CommandCallback): Boolean {
        // Any non-zero exit code counts as a failure.
        val result = exec(inputPath, cmd)
        if (result.code != 0) {
            callback.onFailure(result.code, result.log, cmd.joinToString(" "))
            return false
        }
        return true
    }
}
