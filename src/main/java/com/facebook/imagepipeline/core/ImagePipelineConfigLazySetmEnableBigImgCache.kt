/*
 * A singleton function object that returns the Settings flag isBigImgCacheEnabled.
 */
package com.facebook.imagepipeline.core

import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmEnableBigImgCache :
    () -> Boolean {
    /**
     * Reads Settings anew on each call.
     */
    override fun invoke(): Boolean =
        CrossProcessMonitorMethod.Settings.isBigImgCacheEnabled()
}
