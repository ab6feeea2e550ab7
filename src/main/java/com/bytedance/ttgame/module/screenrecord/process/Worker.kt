package com.bytedance.ttgame.module.screenrecord.process

import android.app.Service
import com.bytedance.game.gffmpeg.CmdList
import com.bytedance.game.gffmpeg.FFmpegCmd
import com.bytedance.ttgame.module.screenrecord.IVideoEditorClient
import java.util.concurrent.CountDownLatch

/**
 * An editor engine's worker inside the editor service: runs its commands one by one and waits
 * for each.
 */
abstract class Worker {

    /** The end of one command of the service: goes to the client under the command's name. */
    class CommandCallback(
        private val clientProxy: IVideoEditorClient,
        private val cmd: String,
        private val service: Service
    ) {
        /**
         * A success carries no error command, so the client gets null for it.
         */
        fun onSuccess(msg: String) {
            clientProxy.onResult(cmd, 0, msg, null)
        }

        fun onFailure(code: Int, msg: String, errorCmd: String) {
            clientProxy.onResult(cmd, code, msg, errorCmd)
        }
    }

    /** The result of one ffmpeg run: 0 or its error code, with the log of a failure. */
    protected class ExecResult(val code: Int, val log: String)

    /**
     * Blocks the calling thread until ffmpeg reports success or failure. A success keeps code 0
     * and an empty log.
     */
    protected fun exec(inputPath: String?, cmd: CmdList): ExecResult {
        val latch = CountDownLatch(1)
        var result = ExecResult(0, "")
        FFmpegCmd.execCmd(inputPath, cmd, object : FFmpegCmd.OnCmdExecListener {
            override fun onSuccess() {
                latch.countDown()
            }

            override fun onFailure(ret: Int, log: String?) {
                result = ExecResult(ret, log ?: "")
                latch.countDown()
            }

            override fun onProgress(progress: Float) {
            }
        }, FFmpegCmd.FFmpegLogLevel.INFO, FFmpegCmd.FFmpegLogLevel.ERROR)
        /**
         * countDown in the listener makes the failure's result visible here once await returns.
         */
        latch.await()
        return result
    }
}
