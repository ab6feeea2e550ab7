/*
 * Wraps a nullable MakerProcessCallback so that each onResult and onProgress call goes through
 * AppHelper.post instead of being made directly. A null callback turns the posted work into a
 * no-op.
 */
package com.bytedance.game.showmaker.lib.common.model

import com.bytedance.game.showmaker.api.core.model.MakerProcessCallback
import com.bytedance.game.showmaker.lib.common.helper.AppHelper

/**
 * 通过 AppHelper 分发回调
 */
open class WrapperProcessCallback<T>(private val callback: MakerProcessCallback<T>?) :
    MakerProcessCallback<T> {
    override fun onResult(result: T) {
        AppHelper.post { callback?.onResult(result) }
    }


    override fun onProgress(progress: Float) {
        AppHelper.post { callback?.onProgress(progress) }
    }
}
