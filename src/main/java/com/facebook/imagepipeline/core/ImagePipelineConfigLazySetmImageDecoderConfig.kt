/*
 * A singleton function object that returns the ImageDecoderConfig from Settings
 * getImageDecoderConfig.
 */
package com.facebook.imagepipeline.core

import com.facebook.imagepipeline.decoder.ImageDecoderConfig
import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmImageDecoderConfig :
  () -> ImageDecoderConfig {
  /**
   * Fetched each time invoke runs, with nothing cached.
   */
  override fun invoke(): ImageDecoderConfig =
    CrossProcessMonitorMethod.Settings.getImageDecoderConfig()
}
