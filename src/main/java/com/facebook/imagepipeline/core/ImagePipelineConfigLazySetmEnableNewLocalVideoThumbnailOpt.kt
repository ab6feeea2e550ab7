/*
 * A singleton function object that returns the Settings flag isNewLocalVideoThumbnailOptEnabled.
 */
package com.facebook.imagepipeline.core

import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmEnableNewLocalVideoThumbnailOpt :
  () -> Boolean {
  /**
   * Reads Settings anew on each call.
   */
  override fun invoke(): Boolean =
    CrossProcessMonitorMethod.Settings.isNewLocalVideoThumbnailOptEnabled()
}
