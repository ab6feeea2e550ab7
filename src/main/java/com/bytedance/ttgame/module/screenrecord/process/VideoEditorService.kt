package com.bytedance.ttgame.module.screenrecord.process

import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.Executors

/**
 * The editor service: runs each command it is started with, one after another on its own thread,
 * through the command's handler, and reports to the proxy's client.
 */
class VideoEditorService : Service() {

    /**
     * A single thread runs commands in the order they arrive and never lets two overlap.
     */
    private val executor = Executors.newSingleThreadExecutor { Thread(it, "video-editor") }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val cmd = intent?.getStringExtra(VideoEditorProxy.KEY_CMD)
        // Without a command there is nothing to run and no result is reported.
        if (intent == null || cmd == null) {
            return START_NOT_STICKY
        }
        executor.execute {
            try {
                FFmpegCmdHandler.onHandleIntent(cmd, intent, VideoEditorProxy.client, this)
            } catch (e: Throwable) {
                VideoEditorProxy.client.onResult(cmd, -1, e.toString(), cmd)
            }
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        executor.shutdown()
        super.onDestroy()
    }
}
