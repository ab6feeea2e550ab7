package com.bytedance.ttgame.module.screenrecord.process

import android.app.Service
import android.content.Context
import android.content.Intent
import com.bytedance.ttgame.module.screenrecord.IReplayLibLoader
import com.bytedance.ttgame.module.screenrecord.IVideoEditorClient

/**
 * Runs the editor commands of one engine inside the editor service; the result goes to the client.
 */
interface IEditorCmdHandler {
    fun setLibLoader(context: Context, libLoader: IReplayLibLoader)

    /**
     * cmd selects the command; the intent carries its data, and service is the editor service that
     * runs it.
     */
    fun onHandleIntent(cmd: String, intent: Intent, clientProxy: IVideoEditorClient, service: Service)
}
