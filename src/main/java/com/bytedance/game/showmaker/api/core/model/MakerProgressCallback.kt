/*
 * Reposts each progress value to the given Handler's thread; a null wrapped listener makes each
 * post a no-op.
 */
package com.bytedance.game.showmaker.api.core.model

import android.os.Handler

class MakerProgressCallback(
    private val mProgressCallback: IMakerProgress?, private val mMainHandler: Handler
) : IMakerProgress {

    override fun onProgress(progressValue: Float) {
        mMainHandler.post { mProgressCallback?.onProgress(progressValue) }
    }
}
