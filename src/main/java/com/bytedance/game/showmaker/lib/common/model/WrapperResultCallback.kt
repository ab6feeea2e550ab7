/*
 * Wraps a non-null MakerResultCallback so that onResult goes through AppHelper.post instead of
 * being made directly.
 */
package com.bytedance.game.showmaker.lib.common.model

import com.bytedance.game.showmaker.api.core.model.MakerResultCallback
import com.bytedance.game.showmaker.lib.common.helper.AppHelper

/**
 * 通过 AppHelper 分发回调
 */
class WrapperResultCallback<T>(private val callback: MakerResultCallback<T>) :
    MakerResultCallback<T> {

    override fun onResult(result: T) {
        AppHelper.post { callback.onResult(result) }
    }
}
