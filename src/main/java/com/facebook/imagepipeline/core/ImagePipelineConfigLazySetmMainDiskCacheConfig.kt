/*
 * A singleton function object that returns the DiskCacheConfig from Settings
 * getMainDiskCacheConfig.
 */
package com.facebook.imagepipeline.core

import com.facebook.cache.disk.DiskCacheConfig
import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmMainDiskCacheConfig :
    () -> DiskCacheConfig {
    /**
     * Fetched each time invoke runs, with nothing cached.
     */
    override fun invoke(): DiskCacheConfig =
        CrossProcessMonitorMethod.Settings.getMainDiskCacheConfig()
}
