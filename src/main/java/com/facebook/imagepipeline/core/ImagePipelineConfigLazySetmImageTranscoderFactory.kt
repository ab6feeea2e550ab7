/*
 * A singleton function object that returns the ImageTranscoderFactory from Settings
 * getImageTranscoderFactory.
 */
package com.facebook.imagepipeline.core

import com.facebook.imagepipeline.transcoder.ImageTranscoderFactory
import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmImageTranscoderFactory :
    () -> ImageTranscoderFactory {
    /**
     * Fetched each time invoke runs, so it reflects Settings at call time.
     */
    override fun invoke(): ImageTranscoderFactory =
        CrossProcessMonitorMethod.Settings.getImageTranscoderFactory()
}
