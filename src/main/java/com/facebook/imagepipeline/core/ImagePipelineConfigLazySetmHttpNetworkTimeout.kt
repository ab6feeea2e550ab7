/*
 * A singleton function object that returns the Int from Settings getHttpNetworkTimeout.
 */
package com.facebook.imagepipeline.core

import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmHttpNetworkTimeout :
    () -> Int {
    /**
     * Reads Settings anew on each call.
     */
    override fun invoke(): Int =
        CrossProcessMonitorMethod.Settings.getHttpNetworkTimeout()
}
