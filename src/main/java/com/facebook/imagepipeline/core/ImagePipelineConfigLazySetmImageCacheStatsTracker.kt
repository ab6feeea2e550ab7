/*
 * A singleton function object that returns the ImageCacheStatsTracker from Settings
 * getImageCacheStatsTracker.
 */
package com.facebook.imagepipeline.core

import com.facebook.imagepipeline.cache.ImageCacheStatsTracker
import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmImageCacheStatsTracker :
    () -> ImageCacheStatsTracker {
    /**
     * Fetched each time invoke runs, with nothing cached here.
     */
    override fun invoke(): ImageCacheStatsTracker =
        CrossProcessMonitorMethod.Settings.getImageCacheStatsTracker()
}
