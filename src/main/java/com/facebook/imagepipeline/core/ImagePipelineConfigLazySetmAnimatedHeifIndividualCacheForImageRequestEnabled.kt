/*
 * A singleton function object that returns the Settings flag
 * isAnimatedHeifIndividualCacheForImageRequestEnabled, fetched when invoke runs.
 */
package com.facebook.imagepipeline.core

import com.cydetia.imagepipeline.CrossProcessMonitorMethod

internal object ImagePipelineConfigLazySetmAnimatedHeifIndividualCacheForImageRequestEnabled :
  () -> Boolean {
  /**
   * Nothing is cached.
   */
  override fun invoke(): Boolean =
    CrossProcessMonitorMethod.Settings.isAnimatedHeifIndividualCacheForImageRequestEnabled()
}
