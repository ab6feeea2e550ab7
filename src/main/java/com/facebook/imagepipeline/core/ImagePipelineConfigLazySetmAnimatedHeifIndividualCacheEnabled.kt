/*
 * A singleton function object that returns the Settings flag isAnimatedHeifIndividualCacheEnabled.
 */
package com.facebook.imagepipeline.core

import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmAnimatedHeifIndividualCacheEnabled :
  () -> Boolean {
  /**
   * Reads Settings anew on each call.
   */
  override fun invoke(): Boolean =
    CrossProcessMonitorMethod.Settings.isAnimatedHeifIndividualCacheEnabled()
}
