/*
 * A singleton function object that returns the ExecutorSupplier from Settings getExecutorSupplier.
 */
package com.facebook.imagepipeline.core

import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmExecutorSupplier :
    () -> ExecutorSupplier {
    /**
     * Reads Settings anew on each call.
     */
    override fun invoke(): ExecutorSupplier =
        CrossProcessMonitorMethod.Settings.getExecutorSupplier()
}
