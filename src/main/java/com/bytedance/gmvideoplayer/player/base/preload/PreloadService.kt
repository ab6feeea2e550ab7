package com.bytedance.gmvideoplayer.player.base.preload

import android.content.Context

/**
 * Preload service.
 */
interface PreloadService {
    /**
     * Init the preload service.
     *
     * @param config preload config
     */
    fun init(context: Context, config: PreloadConfig?)

    /**
     * Get the cached path of the url.
     *
     * @param url data source
     */
    fun getCachedPath(url: String?): String?

    /**
     * Preload progress of the url.
     *
     * @param url data source
     */
    fun getBufferProgress(url: String?): Float

    /**
     * Listen to the status of preload.
     *
     * @param url data source
     * @param listener preload listener
     */
    fun setListener(url: String?, listener: PreloadListener?)

    /**
     * Clear data source cache.
     */
    fun clearCache()
}
