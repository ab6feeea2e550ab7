/*
 * Hands out preload services. In single-process mode it delegates to the registry; in multiprocess
 * mode it creates one PreloadManager per service class and caches it for reuse.
 */
package gsdk.impl.gamevideoplayer.nativeplayer

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object PreloadPlayerPool {
    /**
     * Keyed by service class and only filled in multiprocess mode; entries are never removed.
     */
    private val playerCache = HashMap<Class<out com.bytedance.gmvideoplayer.player.base.preload.PreloadService>, com.bytedance.gmvideoplayer.player.multiprocess.main.PreloadManager>()

    fun getPreloadPlayer(
        context: Context,
        clazz: Class<out com.bytedance.gmvideoplayer.player.base.preload.PreloadService>,
        multiProcess: Boolean
    ): com.bytedance.gmvideoplayer.player.base.preload.PreloadService {
        // Single-process requests bypass the cache entirely.
        if (!multiProcess) {
            return com.bytedance.gmvideoplayer.player.base.preload.PreloadServiceRegistry.getService(clazz)
        }
        // An unsynchronized lookup runs first, and getOrPut inside the lock makes sure only one
        // manager is created per class.
        return playerCache[clazz] ?: synchronized(this) {
            playerCache.getOrPut(clazz) { com.bytedance.gmvideoplayer.player.multiprocess.main.PreloadManager(context, clazz) }
        }
    }
}
