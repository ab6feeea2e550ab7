/*
 * A singleton function object that returns the Settings flag isSplitMemCache.
 */
package com.facebook.imagepipeline.core

import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmIsSplitMemCache :
    () -> Boolean {
    /**
     * Reads Settings anew on each call.
     */
    override fun invoke(): Boolean =
        CrossProcessMonitorMethod.Settings.isSplitMemCache()
}
