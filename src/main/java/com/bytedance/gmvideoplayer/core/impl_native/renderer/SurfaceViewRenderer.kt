package com.bytedance.gmvideoplayer.core.impl_native.renderer

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup

/** A [RenderSurface] that uses a SurfaceView for rendering.  */
class SurfaceViewRenderer : RenderSurface {

    /** Returns the SurfaceView, or null if [attach] hasn't been called or after [detach].  */
    var surfaceView: SurfaceView? = null
        private set

    override fun getView(): View? {
        return surfaceView
    }

    override fun attach(context: Context) {
        // A second attach keeps the existing view, so the first context stays in use.
        if (surfaceView != null) {
            return
        }

        surfaceView = SurfaceView(context)
    }

    override fun getSurface(): Surface? {
        return surfaceView?.holder?.surface
    }

    override fun addCallback(callback: SurfaceHolder.Callback) {
        // Ignored before attach, so callbacks must be added after it and again after each
        // reattach.
        surfaceView?.holder?.addCallback(callback)
    }

    override fun detach() {
        (surfaceView?.parent as? ViewGroup)?.removeView(surfaceView)
        surfaceView = null
    }
}
