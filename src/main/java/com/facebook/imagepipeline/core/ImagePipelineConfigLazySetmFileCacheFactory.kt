/*
 * A singleton function object that returns the FileCacheFactory from Settings getFileCacheFactory.
 */
package com.facebook.imagepipeline.core

import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmFileCacheFactory :
    () -> FileCacheFactory {
    /**
     * Reads Settings anew on each call.
     */
    override fun invoke(): FileCacheFactory =
        CrossProcessMonitorMethod.Settings.getFileCacheFactory()
}
