package com.bytedance.gmvideoplayer.render.opengl

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import com.bytedance.gmvideoplayer.render.base.SurfaceRenderer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stand-in for the player's OpenGL renderer (com.bytedance.gmvideoplayer.render.opengl), which
 * draws the video into a GL texture the game engine shares. This one uses no GL: init hands out a
 * texture name and a Surface on a SurfaceTexture for the player to draw into; drawFrame latches
 * the latest frame when one arrived.
 */
class OpenGLRenderer : SurfaceRenderer<Int> {
    companion object {
        private val nextTexture = AtomicInteger(1)
    }

    private var texture: Int? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    @Volatile
    private var frameAvailable = false

    override fun getSurface(): Surface? = surface

    override fun init(
        context: Context,
        width: Int,
        height: Int,
        horizontalFlip: Boolean,
        verticalFlip: Boolean,
        isLinearColorSpace: Boolean,
        callback: () -> Unit
    ) {
        val name = nextTexture.getAndIncrement()
        surfaceTexture = SurfaceTexture(name).also {
            it.setDefaultBufferSize(width, height)
            it.setOnFrameAvailableListener { frameAvailable = true }
            surface = Surface(it)
        }
        texture = name
        callback()
    }

    override fun drawFrame() {
        if (frameAvailable) {
            frameAvailable = false
            surfaceTexture?.updateTexImage()
        }
    }

    override fun getTexture(): Int? = texture

    override fun release() {
        surface?.release()
        surfaceTexture?.release()
        surface = null
        surfaceTexture = null
        texture = null
    }
}
