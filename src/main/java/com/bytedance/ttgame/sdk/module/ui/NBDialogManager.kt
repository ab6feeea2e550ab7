/*
 * Keeps one process-wide stack of NBDialog instances, newest on top, plus a shared orientation
 * string and a full-screen window helper. addDialog either pushes a dialog or, in single-top mode,
 * dismisses every dialog above it; singleTask does the same for a tag; removeDialog and
 * clearAllDialog take entries off.
 */
package com.bytedance.ttgame.sdk.module.ui

import android.view.View
import android.view.Window
import android.view.WindowManager

import java.util.EmptyStackException
import java.util.Stack

import timber.log.Timber

val dialogStack: Stack<NBDialog> = Stack<NBDialog>()

var screenOrientation: String? = null

fun addDialog(dialog: NBDialog, singleTop: Boolean = false) {
    when (singleTop) {
        // Single-top mode never pushes the dialog, and if it is not already stacked, nothing
        // changes.
        true -> dialog.singleTop()
        else -> dialogStack.push(dialog)
    }
}

fun NBDialog.singleTop() {
    when {
        dialogStack.contains(this) -> {
            try {
                // With stack [A, B, C], calling this on A pops and dismisses C, then B, and stops
                // with A on top.
                while (dialogStack.peek() != this) {
                    dialogStack.pop().dismiss()
                }
            } catch (e: EmptyStackException) {
                Timber.tag("NBDialogManager").e(e)
            }
        }
    }
}

fun singleTask(tag: String): Boolean {
    var consisted = false
    var targetDialog: NBDialog? = null
    // A Stack iterates from bottom to top, so the last match kept is the topmost dialog with this
    // tag.
    for (dialog: NBDialog in dialogStack){
        if (tag == dialog.tag) {
            consisted = true
            targetDialog = dialog
        }
    }
    targetDialog?.let {
        try {
            while (dialogStack.peek() != it) {
                dialogStack.pop().dismiss()
            }
        } catch (e: EmptyStackException) {
            Timber.tag("NBDialogManager").e(e)
        }
    }
    return consisted
}

fun removeDialog(dialog: NBDialog) {
    try {
        // peek throws EmptyStackException on an empty stack; that exception is caught and logged
        // below.
        if (dialogStack.peek() == dialog) {
            dialogStack.pop()
        } else {
            dialogStack.remove(dialog)
        }
    } catch (e: EmptyStackException) {
        Timber.tag("NBDialogManager").e(e)
    }
}

fun clearAllDialog() {
    for(dialog: NBDialog in dialogStack){
        dialog.dismiss()
    }
    dialogStack.clear()
}

fun getAllDialogSize(): Int {
    return dialogStack.size
}

fun setScreenOrien(screenOrien: String?) {
    screenOrientation = screenOrien
    Timber.tag("NBDialogManager").d("screenOrientation: $screenOrientation")
}

fun getScreenOrien() : String? {
    return screenOrientation
}

fun setFullScreen(window: Window?) {
    window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    // The sticky immersive flag lets a swipe briefly reveal the hidden bars, which then hide
    // again.
    window?.decorView?.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
            or View.SYSTEM_UI_FLAG_FULLSCREEN     // hide status bar
            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
}
