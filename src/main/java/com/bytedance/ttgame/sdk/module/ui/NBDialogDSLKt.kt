/*
 * Builds a dialog by running callback on a new NBDialogDSLImpl and then calling build.
 */
package com.bytedance.ttgame.sdk.module.ui

fun nbDialog(callback: NBDialogDSL.() -> Unit): NBDialog = NBDialogDSLImpl().also(callback).build()
