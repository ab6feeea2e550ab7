package com.bytedance.ttgame.module.screenrecord.process

import android.content.Context
import android.content.Intent
import com.bytedance.ttgame.module.screenrecord.IProgressableInner
import com.bytedance.ttgame.module.screenrecord.IVideoEditorClient
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Semaphore

/**
 * The caller's side of the editor service: a job takes the semaphore, sends its command with
 * createIntent and startService, and waits on the latch until the service's result arrives
 * through the client (resultError, msg, resultCmd). One job runs at a time.
 */
open class VideoEditorProxy(val app: Context) {

    companion object {
        const val KEY_CMD = "editor_cmd"

        @JvmField
        val sEditorSemaphore = Semaphore(1)

        /**
         * Replaced for each command by createIntent. It is volatile so the waiting thread sees the
         * new latch.
         */
        @Volatile
        @JvmStatic
        var waitLatch = CountDownLatch(1)

        @Volatile
        @JvmStatic
        var resultError = 0

        @Volatile
        @JvmStatic
        var msg: String? = null

        @Volatile
        @JvmStatic
        var resultCmd: String? = null

        /** Told that a command is done (progress 1), when set. */
        @Volatile
        private var progressCallback: IProgressableInner? = null

        /** What the editor service reports to. */
        @JvmField
        val client = object : IVideoEditorClient {
            // The result fields are written before countDown, so a waiter released by the latch
            // reads this command's result.
            override fun onResult(cmd: String, code: Int, msg: String?, errorCmd: String?) {
                if (code == 0) {
                    progressCallback?.onProgress(1f)
                }
                resultError = code
                Companion.msg = msg
                resultCmd = errorCmd
                waitLatch.countDown()
            }
        }
    }

    /** The service intent of one command; the latch and result are reset for it. */
    fun createIntent(proxy: VideoEditorProxy, cmd: String): Intent {
        // Reset before the intent is sent, so an earlier command's result or already opened latch
        // can't answer this one. Callers hold sEditorSemaphore so two jobs don't reset each
        // other's state.
        waitLatch = CountDownLatch(1)
        resultError = 0
        msg = null
        resultCmd = null
        return Intent(proxy.app, VideoEditorService::class.java).putExtra(KEY_CMD, cmd)
    }

    fun setCallback(callback: IProgressableInner?) {
        progressCallback = callback
    }
}
