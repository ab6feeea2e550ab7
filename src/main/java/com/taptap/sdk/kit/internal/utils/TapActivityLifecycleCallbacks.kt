/*
 * Told when the app comes to the foreground or goes to the background.
 */
package com.taptap.sdk.kit.internal.utils

import android.content.Context

interface TapActivityLifecycleCallbacks {

    /**
     * Both default to no-ops, so an implementer overrides only what it needs.
     */
    fun onForeground(context: Context) {
    }

    fun onBackground(context: Context) {
    }
}
