package com.bytedance.ttgame.sdk.module.ui

import android.content.Context
import android.os.Bundle

import com.bytedance.ttgame.gsdk_base_common_ui.R

/**
 * The settings an NBDialog is built from; the base dialog style unless one is given.
 */
internal class NBDialogElementImpl : NBDialogElement {
    override var forceWidthHeight: Boolean = false
    override var context: Context? = null
    /**
     * 0 means no layout is set. The style defaults to the same one LifecycleDialog uses.
     */
    override var layout: Int = 0
    override var bundle: Bundle? = null
    override var tag: String? = null
    override var style: Int = R.style.gsdk_base_dialog_style
}
