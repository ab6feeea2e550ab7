/*
 * Forwards the fragment's resume and pause events to the callbacks given to setListener, until
 * markRemoved switches that forwarding off for good.
 */
package com.bytedance.gmvideoplayer.core.common

import android.app.Fragment

@Suppress("DEPRECATION")
class LifecycleFragment : Fragment() {
    private var mMarkRemoved = false
    private var onResume: (() -> Unit)? = null
    private var onPause: (() -> Unit)? = null

    override fun onResume() {
        super.onResume()
        if (!mMarkRemoved) {
            onResume?.invoke()
        }
    }

    override fun onPause() {
        super.onPause()
        if (!mMarkRemoved) {
            onPause?.invoke()
        }
    }

    fun setListener(onPause: () -> Unit, onResume: () -> Unit) {
        this.onPause = onPause;
        this.onResume = onResume
    }

    /**
     * This cannot be undone: the flag is never reset, and the callbacks are dropped so the
     * fragment no longer holds them.
     */
    fun markRemoved() {
        mMarkRemoved = true
        onResume = null
        onPause = null
    }

    fun isRemoved() = mMarkRemoved
}
