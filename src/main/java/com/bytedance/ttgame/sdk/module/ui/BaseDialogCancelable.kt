/*
 * Cancelable variant of AbstractBaseDialogCancelable. The constructors pass the activity, warning
 * flag and theme straight up, and an on-show listener makes the dialog cancelable each time it is
 * shown.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.app.Activity

import com.bytedance.ttgame.gsdk_base_common_ui.R

/**
 * 弹窗设置成可取消的
 * @param activity
 * @param isWarning
 * @param theme
 */
class BaseDialogCancelable : AbstractBaseDialogCancelable {
    constructor(activity: Activity) : super(activity)
    constructor(activity: Activity, isWarning: Boolean = false) : super(activity, isWarning)
    constructor(activity: Activity,
                isWarning: Boolean = false,
                theme: Int = R.style.gsdk_base_dialog_style) :
        super(activity, isWarning, theme)

    init {
        setOnShowListener {
            setCancelable(true)
        }
    }
}
