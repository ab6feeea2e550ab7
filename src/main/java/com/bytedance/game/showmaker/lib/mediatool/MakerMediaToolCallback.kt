/*
 * Adds to IMakerProgress a final result callback that delivers a MakerError.
 */
package com.bytedance.game.showmaker.lib.mediatool

import com.bytedance.game.showmaker.api.core.model.IMakerProgress
import com.bytedance.game.showmaker.api.core.model.MakerError

interface MakerMediaToolCallback : IMakerProgress {
  fun onResult(makerError: MakerError)
}
