/*
 * A singleton function object that returns the Context from Settings getContext.
 */
package com.facebook.imagepipeline.core

import android.content.Context

import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmContext :
    () -> Context {
    /**
     * Reads Settings anew on each call.
     */
    override fun invoke(): Context =
        CrossProcessMonitorMethod.Settings.getContext()
}
