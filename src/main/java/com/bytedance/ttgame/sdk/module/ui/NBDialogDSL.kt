/*
 * Defines the receiver used in an nbDialog block, where callers set the element, view hook,
 * callbacks and screen orientation.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.view.View

interface NBDialogDSL {
    var onDialogShow: ((isShow: Boolean) -> Unit)?

    fun element(block: NBDialogElement.() -> Unit)

    /**
     * Receives the inflated content view before it becomes the dialog's content.
     */
    var onViewShow: ((View) -> Unit)?

    var onClick: ((View) -> Unit)?

    var onDismiss: (() -> Unit)?

    var onBackPressed: (() -> Boolean)?

    var screenOrientation: String?
}
