package com.bytedance.gmvideoplayer.render.vulkan

import android.content.Context
import android.view.Surface
import com.bytedance.gmvideoplayer.render.base.VideoRenderer
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the player's Vulkan renderer that uploads raw RGBA frames (com.bytedance
 * .gmvideoplayer.render.vulkan). It uploads nothing: it hands out a texture handle and keeps the
 * last frame it was given (drawn at once, or queued by offerFrameData until drawFrame).
 */
class VKDirectRenderer(private val vsyncEnable: Boolean) : VideoRenderer<Long> {
    companion object {
        private val nextHandle = AtomicLong(1)
    }

    private var sharedContext = 0L
    private var texture: Long? = null
    private var pending: ByteArray? = null

    /** The last frame drawn, with its size. */
    var lastFrame: ByteArray? = null
        private set
    var lastWidth = 0
        private set
    var lastHeight = 0
        private set
    private var pendingWidth = 0
    private var pendingHeight = 0

    override fun setSharedContext(context: Long) {
        sharedContext = context
    }

    override fun init(
        context: Context,
        surface: Surface,
        width: Int,
        height: Int,
        rotationX: Float,
        rotationY: Float,
        isLinearColorSpace: Boolean,
        callback: () -> Unit
    ) {
        init(context, width, height, isLinearColorSpace, callback)
    }

    override fun init(context: Context, width: Int, height: Int, isLinearColorSpace: Boolean, callback: () -> Unit) {
        texture = nextHandle.getAndIncrement()
        callback()
    }

    @Synchronized
    override fun drawFrame() {
        pending?.let { drawFrame(it, pendingWidth, pendingHeight, 0f, 0f) }
        pending = null
    }

    @Synchronized
    override fun drawFrame(data: ByteArray, width: Int, height: Int, rotationX: Float, rotationY: Float) {
        lastFrame = data.copyOf()
        lastWidth = width
        lastHeight = height
    }

    @Synchronized
    override fun offerFrameData(data: ByteArray, width: Int, height: Int, rotationX: Float, rotationY: Float) {
        pending = data.copyOf()
        pendingWidth = width
        pendingHeight = height
    }

    override fun getTexture(): Long? = texture

    @Synchronized
    override fun release() {
        texture = null
        pending = null
        lastFrame = null
    }
}
