/*
 * Stand-in for the TapTap SDK kit's app lifecycle callbacks (com.taptap.sdk.kit.internal.utils.TapActivityLifecycleCallbacks),
 * outside code: told when the app comes to the foreground or goes to the background.
 */
package com.taptap.sdk.kit.internal.utils

import android.content.Context

interface TapActivityLifecycleCallbacks {

    fun onForeground(context: Context) {
    }

    fun onBackground(context: Context) {
    }
}
