/*
 * A singleton function object that returns the CacheKeyFactory from Settings getCacheKeyFactory.
 */
package com.facebook.imagepipeline.core

import com.facebook.imagepipeline.cache.CacheKeyFactory
import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmCacheKeyFactory :
    () -> CacheKeyFactory {
    /**
     * Reads Settings anew on each call.
     */
    override fun invoke(): CacheKeyFactory =
        CrossProcessMonitorMethod.Settings.getCacheKeyFactory()
}
