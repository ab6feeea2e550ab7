package com.bytedance.game.showmaker.service

import android.content.Context
import android.content.Intent
import android.os.Process
import android.util.Log

/**
 * Prepares the intents sent to the remote service and activity, and readies them on arrival:
 * the sender's process is recorded, and the receiver unparcels the extras (bundles with binders,
 * the app's parcelables) with the app's class loader.
 */
internal object RemoteIntentHelper {
    private const val TAG = "RemoteIntentHelper"
    private const val KEY_SENDER_PID = "remote_sender_pid"

    fun prepare(intent: Intent) {
        // Must be called before sending, so the receiver can tell which process sent it.
        intent.putExtra(KEY_SENDER_PID, Process.myPid())
    }

    fun onReceived(intent: Intent?, context: Context) {
        if (intent == null) {
            return
        }
        // Set before any extra is read, or unparcelling the app's parcelables can fail with the
        // framework's class loader.
        intent.setExtrasClassLoader(context.classLoader)
        // An intent sent without prepare() counts as from this process and is not logged.
        val senderPid = intent.getIntExtra(KEY_SENDER_PID, Process.myPid())
        if (senderPid != Process.myPid()) {
            Log.d(TAG, "request from process $senderPid to ${context.javaClass.simpleName}")
        }
    }
}
