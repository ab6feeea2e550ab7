/*
 * Configures the TTVideoEngine data loader once and exposes it as a URL-keyed preload and
 * disk-cache service. init must run before the other calls: it sets the cache directory, size and
 * age limits, installs NativeLibraryLoader and starts the loader. setListener queues a preload
 * task whose callbacks feed both the caller's listener and the per-URL start/end record.
 * getCachedPath and getBufferProgress query cache info under the same buildKey key.
 */
package com.bytedance.gmvideoplayer.player.ttplayer

import android.content.Context
import com.bytedance.gmvideoplayer.player.base.preload.PreloadConfig
import com.bytedance.gmvideoplayer.player.base.preload.PreloadListener
import com.bytedance.gmvideoplayer.player.base.preload.PreloadService
import com.ss.mediakit.medialoader.AVMDLLibraryManagerWrapper
import com.ss.ttvideoengine.DataLoaderHelper
import com.ss.ttvideoengine.IPreLoaderItemCallBackListener
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo
import com.ss.ttvideoengine.PreloaderURLItem
import com.ss.ttvideoengine.TTVideoEngine
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Local disk cache + preload implementation using [TTVideoEngine] APIs.
 */
class PreloadManager : PreloadService {

    /**
     * getAndSet makes only the first init call configure the loader; later calls return at once.
     */
    private val started = AtomicBoolean(false)
    /** Per-URL preload-start / end state. */
    private val stateStore = UrlLoadTimer()

    override fun init(context: Context, config: PreloadConfig?) {
        if (started.getAndSet(true)) return
        // Without a config path, the cache lives in gmttplayer_cache under filesDir. Below, absent
        // or non-positive limits fall back to 104857600 bytes (100 * 1024 * 1024) and 604800
        // seconds (7 days).
        val cacheDir = config?.cacheDirPath?.let { File(it) }
            ?: File(context.filesDir, "gmttplayer_cache")
        if (!cacheDir.exists()) cacheDir.mkdir()

        // Cache directory
        TTVideoEngine.setStringValue(0, cacheDir.path)
        // Maximum cache size in bytes
        TTVideoEngine.setIntValue(
            1,
            if (config != null && config.maxCacheSize > 0) config.maxCacheSize else 100 * 1024 * 1024
        )
        // Cache expiration in seconds
        TTVideoEngine.setIntValue(
            55,
            if (config != null && config.maxCacheAge > 0) config.maxCacheAge else 7 * 24 * 60 * 60
        )

        val dataLoader = DataLoaderHelper.getDataLoader()
        // The loader proxy is installed before startDataLoader runs at the end of init.
        dataLoader.setLoadProxy(NativeLibraryLoader)

        TTVideoEngine.setIntValue(9013, 1)
        TTVideoEngine.setIntValue(1154, 1)

        AVMDLLibraryManagerWrapper.setLibraryLoadLevel(116)
        AVMDLLibraryManagerWrapper.setNeedBase(true)
        AVMDLLibraryManagerWrapper.setBoringSSLDependency(true)
        AVMDLLibraryManagerWrapper.setVcnDependency(true)

        // Passing applicationContext keeps a short-lived caller context out of the loader.
        TTVideoEngine.startDataLoader(context.applicationContext)
    }

    override fun setListener(url: String?, listener: PreloadListener?) {
        if (url == null) return
        val key = buildKey(url)
        // The task key comes from buildKey, the same key that getCachedPath and getBufferProgress
        // later look up, and the URL is its only source.
        val item = PreloaderURLItem(key, null, Int.MAX_VALUE, arrayOf(url))
        item.setPriorityLevel(10000)
        item.setCallBackListener(object : IPreLoaderItemCallBackListener {
            override fun preloadItemInfo(info: PreLoaderItemCallBackInfo) {
                when (info.key) {
                    // Preload finished; the local file path is reported
                    2 -> {
                        // Success is recorded with code 0 and no message, and the listener
                        // receives the local path through onPreloadStart.
                        stateStore.recordEnd(url, 0, null)
                        listener?.onPreloadStart(url, info.preloadDataInfo?.mLocalFilePath)
                    }
                    // Preload failed; the error code and description are reported
                    3 -> {
                        // Without an error object, the code reported to the store and the listener
                        // is -1.
                        val cgId = info.preloadError?.code ?: -1
                        val message = info.preloadError?.description
                        stateStore.recordEnd(url, cgId, message)
                        listener?.onPreloadResult(url, cgId, message)
                    }
                    else -> {}
                }
            }
        })
        TTVideoEngine.addTask(item)
        // The start is recorded once the task has been queued.
        stateStore.recordStart(url)
    }

    override fun getCachedPath(url: String?): String? {
        val cacheInfo = TTVideoEngine.getCacheInfo(buildKey(url))
        if (cacheInfo == null) return null
        // A path is returned only when the cache holds the whole media from byte 0; a partly
        // cached file gives null.
        if (cacheInfo.mCacheSizeFromZero < cacheInfo.mMediaSize) {
            return null
        }
        return cacheInfo.mLocalFilePath
    }

    override fun getBufferProgress(url: String?): Float {
        val cacheInfo = TTVideoEngine.getCacheInfo(buildKey(url))
        if (cacheInfo == null) return 0f
        if (cacheInfo.mMediaSize <= 0) return 0f
        // Example: 25 MB cached from zero of a 100 MB file gives 0.25. A zero or negative media
        // size gives 0 instead of dividing.
        return cacheInfo.mCacheSizeFromZero * 1.0f / cacheInfo.mMediaSize
    }

    override fun clearCache() {
        TTVideoEngine.clearAllCaches()
    }

    fun isDataLoaderRunning(): Boolean = TTVideoEngine.dataLoaderIsRunning()

    fun buildKey(url: String?): String {
        // A null URL gives key_0. Math.abs(Int.MIN_VALUE) stays negative, so that hash yields
        // key_-2147483648.
        return "key_" + Math.abs(url?.hashCode() ?: 0).toString()
    }
}
