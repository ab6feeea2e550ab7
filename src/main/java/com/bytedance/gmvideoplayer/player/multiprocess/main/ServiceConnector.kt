/*
 * Binds to PlayerService and keeps the IPlayerService binder it returns. connect stores a callback
 * and starts binding, with a new CommonMainService placed in the intent extras. When the service
 * connects, the callback runs through RemoteDispatcher.callSafely, and only then is service
 * assigned. service is cleared when the binder dies or the service disconnects, but the callback
 * set by setOnDisconnected runs only on onServiceDisconnected. disconnect unbinds and logs any
 * failure.
 */
package com.bytedance.gmvideoplayer.player.multiprocess.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.bytedance.gmvideoplayer.core.common.VideoLog
import com.bytedance.gmvideoplayer.player.multiprocess.IPlayerService
import com.bytedance.gmvideoplayer.player.multiprocess.sub.PlayerService
import com.bytedance.gmvideoplayer.player.multiprocess.utils.RemoteDispatcher

class ServiceConnector(private val context: Context) {

    companion object {
        const val TAG = "ServiceConnector"
    }

    var service: IPlayerService? = null
        private set

    private var onConnected: ((IPlayerService) -> Unit)? = null
    private var onDisconnected: (() -> Unit)? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val service = IPlayerService.Stub.asInterface(binder)
            // The callback runs before service is assigned, so reading service inside it gives the
            // earlier value, which is null on the first connect.
            onConnected?.let {
                RemoteDispatcher.callSafely(service, it)
            }
            this@ServiceConnector.service = service
            try {
                // Death only clears service and does not run the onDisconnected callback.
                binder?.linkToDeath(object : IBinder.DeathRecipient {

                    override fun binderDied() {
                        this@ServiceConnector.service = null
                    }
                }, 0)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        // The framework calls this when the service process goes away while the binding is kept;
        // the callback may be unset if setOnDisconnected was never called.
        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
            onDisconnected?.invoke()
        }
    }

    fun connect(action: (IPlayerService) -> Unit) {
        onConnected = action
        // Each call replaces the earlier callback and sends a new CommonMainService instance.
        Intent(context, PlayerService::class.java).let {
            Bundle().apply {
                putBinder("common_service", CommonMainService())
                it.putExtra("binders", this)
            }

            // BIND_AUTO_CREATE starts the service if it is not already running.
            context.bindService(it, connection, Context.BIND_AUTO_CREATE)
        }
    }

    fun disconnect() {
        try {
            // unbindService throws IllegalArgumentException when the connection is not bound, for
            // example on a second disconnect; that is logged here instead of being thrown.
            context.unbindService(connection)
        } catch (e: Exception) {
            VideoLog.errorWithThrowable(TAG, "disconnect exception", e)
        }
    }

    fun setOnDisconnected(action: () -> Unit) {
        onDisconnected = action
    }
}
