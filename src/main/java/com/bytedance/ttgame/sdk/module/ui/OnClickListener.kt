/*
 * Contract for a single click callback that takes no arguments.
 */
package com.bytedance.ttgame.sdk.module.ui

interface OnClickListener {
    fun onClicked()
}
