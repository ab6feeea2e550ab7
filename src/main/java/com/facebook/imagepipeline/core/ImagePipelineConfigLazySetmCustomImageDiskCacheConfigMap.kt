/*
 * A singleton function object that returns the HashMap from Settings
 * getCustomImageDiskCacheConfigMap.
 */
package com.facebook.imagepipeline.core

import com.facebook.cache.disk.DiskCacheConfig
import com.cydetia.imagepipeline.CrossProcessMonitorMethod

import java.util.HashMap

internal object ImagePipelineConfigLazySetmCustomImageDiskCacheConfigMap :
    () -> HashMap<String, DiskCacheConfig> {
    /**
     * The map Settings returns is handed straight to the caller, so this object makes no copy of
     * it.
     */
    override fun invoke(): HashMap<String, DiskCacheConfig> =
        CrossProcessMonitorMethod.Settings.getCustomImageDiskCacheConfigMap()
}
