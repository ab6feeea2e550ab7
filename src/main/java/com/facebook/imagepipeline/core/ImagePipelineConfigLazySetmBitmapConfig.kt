/*
 * A singleton function object that returns the Bitmap.Config from Settings getBitmapConfig on each
 * invoke.
 */
package com.facebook.imagepipeline.core

import android.graphics.Bitmap

import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmBitmapConfig :
    () -> Bitmap.Config {
    /**
     * No copy is kept between calls.
     */
    override fun invoke(): Bitmap.Config =
        CrossProcessMonitorMethod.Settings.getBitmapConfig()
}
