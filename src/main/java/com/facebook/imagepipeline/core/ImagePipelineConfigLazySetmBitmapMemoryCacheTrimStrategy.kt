/*
 * A singleton function object that returns the CountingMemoryCache.CacheTrimStrategy from Settings
 * getBitmapMemoryCacheTrimStrategy.
 */
package com.facebook.imagepipeline.core

import com.facebook.imagepipeline.cache.CountingMemoryCache
import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmBitmapMemoryCacheTrimStrategy :
    () -> CountingMemoryCache.CacheTrimStrategy {
    /**
     * Fetched each time invoke runs, so it reflects Settings at call time.
     */
    override fun invoke(): CountingMemoryCache.CacheTrimStrategy =
        CrossProcessMonitorMethod.Settings.getBitmapMemoryCacheTrimStrategy()
}
