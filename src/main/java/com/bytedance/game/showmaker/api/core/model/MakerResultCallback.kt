/*
 * Generic single-result callback, protected by @Keep from shrinker removal and renaming.
 */
package com.bytedance.game.showmaker.api.core.model

import androidx.annotation.Keep

@Keep
interface MakerResultCallback<T> {
    fun onResult(result: T)
}
