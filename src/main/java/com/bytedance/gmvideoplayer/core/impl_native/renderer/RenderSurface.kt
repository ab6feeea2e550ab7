package com.bytedance.gmvideoplayer.core.impl_native.renderer

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View

/**
 * Before attach and after detach there is no view or surface. Attach again to get a new one.
 */
interface RenderSurface {

    /** Returns the android SurfaceView used to render video.  */
    fun getView(): View?

    /** Attaches the RenderSurface to the context and creates the SurfaceView.  */
    fun attach(context: Context)

    /** Returns the surface to render into, or null if not attached.  */
    fun getSurface(): Surface?

    fun addCallback(callback: SurfaceHolder.Callback)

    /** Detaches the RenderSurface from the view.  */
    fun detach()
}
