/*
 * A singleton function object that returns the ImageDecoder from Settings getImageDecoder.
 */
package com.facebook.imagepipeline.core

import com.facebook.imagepipeline.decoder.ImageDecoder
import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmImageDecoder :
    () -> ImageDecoder {
    /**
     * Fetched each time invoke runs, with nothing cached.
     */
    override fun invoke(): ImageDecoder =
        CrossProcessMonitorMethod.Settings.getImageDecoder()
}
