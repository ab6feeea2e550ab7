package com.bytedance.ttgame.main.internal

import android.content.Context
import android.net.ConnectivityManager

/**
 * Current network of the device: 1 Wi-Fi, 2 mobile, 0 no connection, -1 unknown (other kinds of
 * network, or no connectivity service).
 */
internal object NetStateManager {
    private const val TYPE_UNKNOWN = -1
    private const val TYPE_NONE = 0
    private const val TYPE_WIFI = 1
    private const val TYPE_MOBILE = 2

    @Suppress("DEPRECATION")
    fun getCurrentNetState(context: Context): Int {
        // A missing connectivity service, or a service of another type, gives -1 instead of
        // throwing.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return TYPE_UNKNOWN
        val info = manager.activeNetworkInfo
        // No active network and a network that is not yet connected both count as no connection
        // (0).
        if (info == null || !info.isConnected) {
            return TYPE_NONE
        }
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> TYPE_WIFI
            ConnectivityManager.TYPE_MOBILE -> TYPE_MOBILE
            else -> TYPE_UNKNOWN
        }
    }
}
