/*
 * Adds a final-result callback to the progress reports of IMakerProgress.
 */
package com.bytedance.game.showmaker.api.core.model

interface MakerProcessCallback<T> : IMakerProgress {
    fun onResult(result: T)
}
