package com.bytedance.ttgame.module.rn.modules.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Tells the listener the current network type each time connectivity changes.
 */
class NetworkStateReceiver(private val listener: NetworkStateManager.NetworkStateChangeListener?) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Other broadcast actions are ignored. A null listener means nothing is told, although the
        // network state is still read.
        if (intent?.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            listener?.change(NetworkStateManager.getNetworkState(context))
        }
    }
}
