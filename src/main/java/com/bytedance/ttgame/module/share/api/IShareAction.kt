/*
 * Declares a single share operation that takes an activity, a TTShareModel and a withAnchor flag,
 * and returns nothing.
 */
package com.bytedance.ttgame.module.share.api

import android.app.Activity
import com.bytedance.ttgame.library.api_common.annotations.InternalApi
import com.bytedance.ttgame.module.share.api.entity.TTShareModel

@InternalApi
interface IShareAction {
    fun shareContentBehind(activity: Activity,  shareModel: TTShareModel, withAnchor: Boolean)
}
