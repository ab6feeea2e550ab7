/*
 * Creates an NBDialog.Builder, runs initializer on it and builds the dialog.
 */
package com.bytedance.ttgame.sdk.module.ui

fun NBDialog(initializer: NBDialog.Builder.() -> Unit): NBDialog {
    return NBDialog.Builder().apply(initializer).build()
}
