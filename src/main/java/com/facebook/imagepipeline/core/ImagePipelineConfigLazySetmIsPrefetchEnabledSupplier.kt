/*
 * A singleton function object that returns the Supplier<Boolean> from Settings
 * getIsPrefetchEnabledSupplier.
 */
package com.facebook.imagepipeline.core

import com.facebook.common.internal.Supplier
import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmIsPrefetchEnabledSupplier :
    () -> Supplier<Boolean> {
    /**
     * Fetched each time invoke runs, with nothing cached here.
     */
    override fun invoke(): Supplier<Boolean> =
        CrossProcessMonitorMethod.Settings.getIsPrefetchEnabledSupplier()
}
