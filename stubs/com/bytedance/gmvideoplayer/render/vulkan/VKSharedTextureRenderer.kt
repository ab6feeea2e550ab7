package com.bytedance.gmvideoplayer.render.vulkan

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import com.bytedance.gmvideoplayer.render.base.SurfaceRenderer
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the player's Vulkan shared-texture renderer (com.bytedance.gmvideoplayer.render
 * .vulkan), which hands the engine a native Vulkan image the video is drawn into. This one uses
 * no Vulkan: init hands out a texture handle and a Surface on a SurfaceTexture for the player.
 */
class VKSharedTextureRenderer : SurfaceRenderer<Long> {
    companion object {
        private val nextHandle = AtomicLong(1)
    }

    private var texture: Long? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null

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
        surfaceTexture = SurfaceTexture(0).also {
            it.setDefaultBufferSize(width, height)
            surface = Surface(it)
        }
        texture = nextHandle.getAndIncrement()
        callback()
    }

    override fun drawFrame() {
    }

    override fun getTexture(): Long? = texture

    override fun release() {
        surface?.release()
        surfaceTexture?.release()
        surface = null
        surfaceTexture = null
        texture = null
    }
}
