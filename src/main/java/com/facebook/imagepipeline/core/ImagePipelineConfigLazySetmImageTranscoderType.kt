/*
 * A singleton function object that returns the Int from Settings getImageTranscoderType.
 */
package com.facebook.imagepipeline.core

import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmImageTranscoderType :
    () -> Int {
    /**
     * Reads Settings anew on each call.
     */
    override fun invoke(): Int =
        CrossProcessMonitorMethod.Settings.getImageTranscoderType()
}
