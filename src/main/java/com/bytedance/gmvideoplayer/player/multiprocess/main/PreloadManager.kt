/*
 * Forwards preload requests from this process to a preload service reached through
 * ServiceConnector, so callers can use it as an ordinary PreloadService. Until the connect
 * callback runs, the init config and requested URLs are held in fields. The callback then syncs
 * network settings and emulator state, creates the remote wrapper, and replays the held config and
 * URLs in that order. Per-URL listeners live in a map and are invoked on the main looper when the
 * remote side reports back through one shared binder stub.
 */
package com.bytedance.gmvideoplayer.player.multiprocess.main

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.gmvideoplayer.core.common.NetworkConfig
import com.bytedance.gmvideoplayer.core.common.VideoLog
import com.bytedance.gmvideoplayer.player.base.preload.PreloadConfig
import com.bytedance.gmvideoplayer.player.base.preload.PreloadListener
import com.bytedance.gmvideoplayer.player.base.preload.PreloadService
import com.bytedance.gmvideoplayer.player.base.utils.EmulatorCheckerManager
import com.bytedance.gmvideoplayer.player.multiprocess.IPreloadListenerWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.utils.RemoteDispatcher

class PreloadManager(context: Context, serviceClass: Class<out PreloadService>) : PreloadService {

    private val serviceName = "LocalPreloadService"
    private val connector: ServiceConnector = ServiceConnector(context.applicationContext)

    private var serviceWrapper: IPreloadServiceWrapper? = null

    // 用于暂存任务，防止 Service 还没连上时 preLoad 被调用
    private val pendingUrls = ArrayList<String>()
    /**
     * Set by init before the connection exists; only the last config passed is kept in callback
     * and replayed.
     */
    private var pending = false
    private var callback: PreloadConfig? = null

    /**
     * Each entry is removed on its first success or error, so a listener fires at most once per
     * registration; registering the same URL again replaces the earlier listener.
     */
    private val listeners = HashMap<String, PreloadListener>() // 维护 URL -> Listener 映射
    private val handler = Handler(Looper.getMainLooper())

    // 监听器
    private val listenerStub = object : IPreloadListenerWrapper.Stub() {

        override fun onPreloadSuccess(url: String?, path: String?) {
            url ?: return
            // Posting moves the map lookup and listener call from the binder callback onto the
            // main thread.
            handler.post {
                listeners.remove(url)?.onPreloadStart(url, path)
            }
        }

        override fun onPreloadError(url: String?, code: Int, msg: String?) {
            url ?: return
            handler.post {
                listeners.remove(url)?.onPreloadResult(url, code, msg)
            }
        }
    }

    init {
        connector.connect { service ->
            try {
                // A failure while syncing is only logged and does not stop the wrapper from being
                // created below.
                NetworkConfig.settings?.let { service.syncSettings(it) }
                service.setIsEmulator(EmulatorCheckerManager.getEmulatorState())
            } catch (e: Throwable) {
                VideoLog.errorWithThrowable(serviceName, "sync settings failed", e)
            }
            serviceWrapper = service.createPreloadServiceWrapper(serviceClass.name)

            //补发缓存的任务
            serviceWrapper?.apply {
                // The config is replayed before the queued URLs so the remote service is
                // initialised before it gets preload requests.
                if (pending) {
                    RemoteDispatcher.callSafely(this) {
                        it.init(callback)
                    }
                }
                val iterator = pendingUrls.iterator()
                while (iterator.hasNext()) {
                    val url = iterator.next()
                    RemoteDispatcher.callSafely(this) {
                        it.preload(url, listenerStub)
                    }
                }
                // Emptied after replay so the same URLs are not sent again from this list.
                pendingUrls.clear()
            }
        }
    }

    override fun init(context: Context, config: PreloadConfig?) {
        if (serviceWrapper != null) {
            RemoteDispatcher.callSafely(serviceWrapper) {
                it.init(config)
            }
        } else {
            pending = true
            this.callback = config
        }
    }

    /**
     * Registering also starts the preload; a null listener still preloads the URL, just with no
     * callback.
     */
    override fun setListener(url: String?, listener: PreloadListener?) {
        if (url == null) return
        if (listener != null) listeners[url] = listener

        if (serviceWrapper != null) {
            RemoteDispatcher.callSafely(serviceWrapper) {
                it.preload(url, listenerStub)
            }
        } else {
            pendingUrls.add(url)
        }
    }

    override fun getCachedPath(url: String?): String? {
        // Before the wrapper exists, the default passed here is null.
        return RemoteDispatcher.callOrDefault(serviceWrapper, null) {
            it.getLocalFilePath(url)
        }
    }

    override fun getBufferProgress(url: String?): Float {
        return RemoteDispatcher.callOrDefault(serviceWrapper, 0F) {
            it.getPreloadProgress(url)
        }
    }

    override fun clearCache() {
        // Unlike init and setListener, this call is not queued while the wrapper is null.
        RemoteDispatcher.callSafely(serviceWrapper) {
            it.clearCache()
        }
    }
}
