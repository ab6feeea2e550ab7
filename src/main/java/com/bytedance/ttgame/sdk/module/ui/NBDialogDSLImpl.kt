/*
 * Holds the values set in an nbDialog block and hands them to NBDialog.Builder in build.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.view.View

internal class NBDialogDSLImpl : NBDialogDSL {

    override var onDialogShow: ((isShow: Boolean) -> Unit)? = null

    override var onViewShow: ((View) -> Unit)? = null

    override var onClick: ((View) -> Unit)? = null

    override var onDismiss: (() -> Unit)? = null

    override var onBackPressed: (() -> Boolean)? = null

    override var screenOrientation: String? = null

    /**
     * A single instance is reused, so repeated element blocks modify the same object.
     */
    private val elementImpl: NBDialogElement = NBDialogElementImpl()

    override fun element(block: NBDialogElement.() -> Unit) {
        elementImpl.apply(block)
        // The layout and context checks run only when element is called; build passes elementImpl
        // unchecked.
        if (elementImpl.layout == 0) {
            throw IllegalStateException("NBDialog layout id is 0!")
        }
        checkNotNull(elementImpl.context)
    }

    /**
     * Maps the DSL names onto Builder fields, for example onViewShow to view.
     */
    fun build(): NBDialog = NBDialog {
        element = elementImpl
        view = onViewShow
        onDialogShowBuilder = onDialogShow
        onClickBuilder = onClick
        onDismissBuilder = onDismiss
        onBackPressedBuilder = onBackPressed
        screenOrientationBuilder = screenOrientation
    }
}
