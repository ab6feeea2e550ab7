/*
 * Binder stub running in the sub process that exposes a PreloadService, chosen by class name, to
 * another process. The service comes from PreloadServiceRegistry once, at construction. Each call
 * is forwarded to it unchanged. preload wraps the remote IPreloadListenerWrapper in an adapter
 * whose callbacks go through callSafely, so a null or dead remote listener does not throw into the
 * service; the failure is reported.
 */
package com.bytedance.gmvideoplayer.player.multiprocess.sub

import android.content.Context
import com.bytedance.gmvideoplayer.player.base.preload.PreloadService
import com.bytedance.gmvideoplayer.player.base.preload.PreloadConfig
import com.bytedance.gmvideoplayer.player.base.preload.PreloadListener
import com.bytedance.gmvideoplayer.player.base.preload.PreloadServiceRegistry
import com.bytedance.gmvideoplayer.player.multiprocess.IPreloadListenerWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.IPreloadServiceWrapper
import com.bytedance.gmvideoplayer.player.multiprocess.utils.callSafely

/**
 * 运行在子进程
 */
class RemotePreloadServiceWrapper(private val context: Context, clazzName: String) : IPreloadServiceWrapper.Stub() {
    /**
     * Resolved once; an unknown clazzName makes the constructor throw ClassNotFoundException.
     */
    private val service: PreloadService =
        PreloadServiceRegistry.getService(Class.forName(clazzName) as Class<out PreloadService>)

    override fun init(config: PreloadConfig?) {
        service.init(context, config)
    }

    override fun preload(url: String?, listener: IPreloadListenerWrapper?) {
        // Only registers a listener for the url with setListener; a null listener is allowed,
        // since callSafely skips a null target.
        service.setListener(url, PreloadListenerAdapter(listener))
    }

    override fun getLocalFilePath(url: String?): String? {
        return service.getCachedPath(url)
    }

    override fun getPreloadProgress(url: String?): Float {
        return service.getBufferProgress(url)
    }

    override fun clearCache() {
        service.clearCache()
    }

    // 将预加载回调转发给跨进程的监听者，调用异常会被上报
    class PreloadListenerAdapter(private val listener: IPreloadListenerWrapper?) : PreloadListener {
        override fun onPreloadStart(url: String?, path: String?) {
            // onPreloadStart is relayed to the remote side as onPreloadSuccess, carrying the path.
            listener.callSafely { it.onPreloadSuccess(url, path) }
        }

        override fun onPreloadResult(url: String?, errorCode: Int, errorMsg: String?) {
            // Every onPreloadResult is relayed as onPreloadError, whatever the errorCode value.
            listener.callSafely { it.onPreloadError(url, errorCode, errorMsg) }
        }
    }
}
