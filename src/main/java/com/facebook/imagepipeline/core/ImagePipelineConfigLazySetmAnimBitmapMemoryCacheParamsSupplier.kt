/*
 * A singleton zero-argument function that returns the Settings value from
 * getAnimBitmapMemoryCacheParamsSupplier, fetched only when invoke runs.
 */
package com.facebook.imagepipeline.core

import com.facebook.common.internal.Supplier
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmAnimBitmapMemoryCacheParamsSupplier :
    () -> Supplier<MemoryCacheParams> {
    /**
     * Calls Settings on every invoke and stores nothing here.
     */
    override fun invoke(): Supplier<MemoryCacheParams> =
        CrossProcessMonitorMethod.Settings.getAnimBitmapMemoryCacheParamsSupplier()
}
