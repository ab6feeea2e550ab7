/*
 * A singleton function object that returns the Settings flag isDownsampleEnabled.
 */
package com.facebook.imagepipeline.core

import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmDownsampleEnabled :
    () -> Boolean {
    /**
     * Reads Settings anew on each call.
     */
    override fun invoke(): Boolean =
        CrossProcessMonitorMethod.Settings.isDownsampleEnabled()
}
