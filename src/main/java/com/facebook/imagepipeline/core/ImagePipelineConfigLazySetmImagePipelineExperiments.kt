/*
 * A singleton function object that returns the ImagePipelineExperiments from Settings
 * getImagePipelineExperiments.
 */
package com.facebook.imagepipeline.core

import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmImagePipelineExperiments :
  () -> ImagePipelineExperiments {
  /**
   * Reads Settings anew on each call.
   */
  override fun invoke(): ImagePipelineExperiments =
    CrossProcessMonitorMethod.Settings.getImagePipelineExperiments()
}
