package com.bytedance.ttgame.module.gamevideoplayer.impl.preload

import com.bytedance.gmvideoplayer.player.base.preload.PreloadService
import com.bytedance.gmvideoplayer.player.ttplayer.PreloadManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.gamevideoplayer.api.preload.IPlayerPreloadService
import com.bytedance.ttgame.module.gamevideoplayer.impl.GamePlayerContextImpl
import gsdk.impl.gamevideoplayer.nativeplayer.PreloadPlayerPool
import gsdk.impl.gamevideoplayer.preload.PreloadConfig

/**
 * Preloads into the cache of the process the floating players play in, so they find it there.
 */
class PlayerPreloadService : IPlayerPreloadService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    /**
     * Built on first use rather than with the service. Before the SDK starts, this throws
     * IllegalStateException, and the next call tries again.
     */
    private val service: PreloadService by lazy {
        // The player core must be up before the preload player is fetched.
        GamePlayerContextImpl.setUpPlayerCore()
        val context = ModuleManager.getAppContext()
            ?: throw IllegalStateException("the SDK has not started")
        PreloadPlayerPool.getPreloadPlayer(
            context,
            PreloadManager::class.java,
            PreloadConfig.isFloatingPlayerMultiprocessEnabled()
        ).also {
            // Runs once inside the lazy block, so cache size and age are read only at first use.
            it.init(
                context,
                com.bytedance.gmvideoplayer.player.base.preload.PreloadConfig(
                    null,
                    PreloadConfig.getPreloadMaxCacheSize(),
                    PreloadConfig.getPreloadMaxCacheAge()
                )
            )
        }
    }

    override fun preload(url: String?) {
        // A null or empty url is dropped here and does not build the service.
        if (url.isNullOrEmpty()) {
            return
        }
        // No listener is kept; progress is only polled through getPreloadProgress.
        service.setListener(url, null)
    }

    /**
     * Unlike preload, these hand a null or empty url straight to the service and build it if
     * needed.
     */
    override fun getCachedPath(url: String?): String? = service.getCachedPath(url)

    override fun getPreloadProgress(url: String?): Float = service.getBufferProgress(url)

    override fun clearCache() {
        service.clearCache()
    }
}
