/*
 * A singleton function object that returns the Long from Settings getBigImgSizeLimit.
 */
package com.facebook.imagepipeline.core

import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmBigImgSizeLimit :
    () -> Long {
    /**
     * Reads Settings anew on each call.
     */
    override fun invoke(): Long =
        CrossProcessMonitorMethod.Settings.getBigImgSizeLimit()
}
