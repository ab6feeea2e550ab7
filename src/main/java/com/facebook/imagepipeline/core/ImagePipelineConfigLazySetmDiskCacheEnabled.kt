/*
 * A singleton function object that returns the Settings flag isDiskCacheEnabled.
 */
package com.facebook.imagepipeline.core

import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmDiskCacheEnabled :
  () -> Boolean {
  /**
   * Reads Settings anew on each call.
   */
  override fun invoke(): Boolean =
    CrossProcessMonitorMethod.Settings.isDiskCacheEnabled()
}
