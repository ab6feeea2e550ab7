/*
 * Declares the settings NBDialog reads at construction and in onCreate.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.content.Context
import android.os.Bundle

interface NBDialogElement {

    /**
     * Applies only in landscape, through NBDialog.forceWidthHeight.
     */
    var forceWidthHeight: Boolean
    /**
     * Must be a non-null Activity when the dialog is constructed.
     */
    var context: Context?
    var layout: Int
    var bundle: Bundle?

    var tag: String?
    //弹窗主题资源
    var style: Int
}
