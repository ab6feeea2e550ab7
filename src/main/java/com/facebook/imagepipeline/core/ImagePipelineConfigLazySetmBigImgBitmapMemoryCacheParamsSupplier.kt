/*
 * A singleton zero-argument function that returns the Settings value from
 * getBigImgBitmapMemoryCacheParamsSupplier, fetched only when invoke runs.
 */
package com.facebook.imagepipeline.core

import com.facebook.common.internal.Supplier
import com.facebook.imagepipeline.cache.MemoryCacheParams
import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmBigImgBitmapMemoryCacheParamsSupplier :
    () -> Supplier<MemoryCacheParams> {
    /**
     * Calls Settings on every invoke and stores nothing here.
     */
    override fun invoke(): Supplier<MemoryCacheParams> =
        CrossProcessMonitorMethod.Settings.getBigImgBitmapMemoryCacheParamsSupplier()
}
