/*
 * Bridges a player's video output to a VideoRenderer. The player draws into the Surface of a
 * one-image RGBA ImageReader, and each available image triggers a main-thread callback that turns
 * the frame into a packed RGBA byte array plus its width and height. Pixels are first read from
 * the ImageReader plane; once that read throws UnsupportedOperationException, the mediator
 * switches for good to reading from the player itself, through shared memory or a bitmap. The
 * frame then goes to renderer.drawFrame, or, when renderInline is false, to offerFrameData, and a
 * later drawFrame call draws it. init must run before frames arrive, and release tears down the
 * reader, the shared mapping and the reused buffers.
 */
package com.bytedance.gmvideoplayer.core.impl

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.Image
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SharedMemory
import android.view.Surface
import com.bytedance.gmvideoplayer.core.common.NetworkConfig
import com.bytedance.gmvideoplayer.core.common.VideoLog
import com.bytedance.gmvideoplayer.player.base.api.BitmapAbility
import com.bytedance.gmvideoplayer.player.base.api.FrameBufferAbility
import com.bytedance.gmvideoplayer.player.base.api.Player
import com.bytedance.gmvideoplayer.render.base.SurfaceRenderer
import com.bytedance.gmvideoplayer.render.base.VideoRenderer
import com.bytedance.gmvideoplayer.render.base.monitor.RendererMonitor
import org.json.JSONException
import java.nio.ByteBuffer

/**
 * The fallback path casts player using playerClass alone, so the two must describe the same
 * object; a failed cast ends up in the listener's catch-all.
 */
open class ReadDrawMediator<T>(
    private var player: Player? = null,
    private var playerClass: Class<out Player>? = null,
    protected val renderer: VideoRenderer<T>,
    private val renderInline: Boolean = true
) : SurfaceRenderer<T> {

    /**
     * 更新Player
     */
    fun updatePlayer(player: Player?, playerClass: Class<out Player>) {
        this.player = player
        this.playerClass = playerClass
    }

    @Throws(JSONException::class)
    override fun init(
        context: Context,
        width: Int,
        height: Int,
        flipHorizontal: Boolean,
        flipVertical: Boolean,
        isLinearColorSpace: Boolean,
        callback: () -> Unit
    ) {
        appContext = context.applicationContext
        // The reader gets exactly width x height, so packed frames from it are width*height*4
        // bytes.
        setupImageReader(width, height, flipHorizontal, flipVertical)
        renderer.init(context, width, height, isLinearColorSpace, callback)
    }

    override fun release() {
        // Removing the listener and pending main-thread callbacks before close keeps a queued
        // callback from reading a closed reader.
        imageReader?.run {
            setOnImageAvailableListener(null, null)
            handler.removeCallbacksAndMessages(null)
            close()
            imageReader = null
        }
        renderer.release()

        // Shared memory is mapped only on API 27+, the same gate readFrameBuffer uses.
        if (Build.VERSION.SDK_INT >= 27) {
            sharedByteBuffer?.run {
                VideoLog.debug(TAG, "shared memory unmap")
                SharedMemory.unmap(this)
                sharedByteBuffer = null
            }
        }
        // Dropping the cached arrays makes the next frames allocate them again at whatever size
        // they need.
        paddedRowBuffer = null
        frameBytes = null

        System.gc()
    }

    override fun getSurface(): Surface? {
        return imageReader?.surface
    }

    override fun getTexture(): T? {
        return renderer.getTexture()
    }

    override fun drawFrame() {
        // Inline mode already draws inside the image callback, so only the queued mode draws here.
        if (!renderInline) {
            renderer.drawFrame()
        }
    }

    private var flipHorizontal = false
    private var flipVertical = false

    protected fun setupImageReader(
        width: Int,
        height: Int,
        flipHorizontal: Boolean,
        flipVertical: Boolean
    ) {
        this.flipHorizontal = flipHorizontal
        this.flipVertical = flipVertical
        // maxImages is 1: an image must be closed before the next one can be acquired, which is
        // why both read paths close it.
        val imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1)
        imageReader.setOnImageAvailableListener(imageListener, handler)
        this.imageReader = imageReader
    }

    @Volatile
    private var imageReader: ImageReader? = null

    /**
     * Posting to the main looper keeps the listener and the fields it touches on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 标记是否降级为从player读取
     */
    private var fallbackToPlayer = false

    /**
     * image available回调
     * - 在主线程回调
     */
    private val imageListener = ImageReader.OnImageAvailableListener { reader ->
        val ir = imageReader ?: return@OnImageAvailableListener
        // With no player set, the callback returns without acquiring the image.
        val p = player ?: return@OnImageAvailableListener
        try {
            var pxSize: Triple<ByteArray, Int, Int>? = null
            var flipX = 0f
            var flipY = 0f
            if (!fallbackToPlayer) {
                try {
                    // flipX is 180 only for a horizontal flip, while flipY is 180 unless
                    // flipVertical is set, so an unflipped frame still gets flipY 180.
                    flipX = if (flipHorizontal) 180f else 0f
                    flipY = if (flipVertical) 0f else 180f
                    pxSize = readTriple(reader)
                } catch (ex: UnsupportedOperationException) {
                    if (VideoLog.isDebugEnabled()) {
                        VideoLog.errorWithThrowable(
                            TAG,
                            "readFromImageReader failed, downgrade to readFromPlayer",
                            ex
                        )
                    }
                    RendererMonitor.reportReadFailed(ex)
                    // The failing frame is dropped, and since nothing resets this flag, every
                    // later callback takes the player path.
                    fallbackToPlayer = true
                    return@OnImageAvailableListener
                }
            } else if (playerClass != null && (BitmapAbility::class.java.isAssignableFrom(
                    playerClass
                ) || FrameBufferAbility::class.java.isAssignableFrom(playerClass)
                )
            ) {
                flipX = if (flipHorizontal) 180f else 0f
                flipY = if (flipVertical) 0f else 180f
                // playerClass was checked for null in the condition above.
                pxSize = readFromPlayer(reader, p, playerClass!!)
            } else {
                VideoLog.logError(
                    TAG,
                    "Draw frame fail, player must implement IBitmapAbility or IFrameBuffer ability"
                )
                return@OnImageAvailableListener
            }
            // The arrays passed on are reused across frames, so the next frame overwrites their
            // contents.
            pxSize?.let { p ->
                if (renderInline) {
                    renderer.drawFrame(p.first, p.second, p.third, flipX, flipY)
                } else {
                    renderer.offerFrameData(p.first, p.second, p.third, flipX, flipY)
                }
            }
        } catch (ex: Exception) {
            VideoLog.errorWithThrowable(TAG, "Draw frame with exception", ex)
        }
    }

    /**
     * 读取Rgba数据
     */
    private fun readTriple(reader: ImageReader): Triple<ByteArray, Int, Int>? {
        val image: Image = reader.acquireNextImage()
        val width = image.width
        val height = image.height
        val rgba8Bytes = try {
            extractPlaneBytes(image)
        } finally {
            // Closing in finally frees the reader's single slot even when extraction throws.
            image.close()
        }
        if (rgba8Bytes == null) return null
        return Triple(rgba8Bytes, width, height)
    }

    /**
     * 从播放器读取ByteArray数据
     */
    private fun readFromPlayer(
        reader: ImageReader,
        player: Player,
        playerClass: Class<out Player>
    ): Triple<ByteArray, Int, Int>? {
        // The image is acquired and closed only to free the reader's slot; the pixels come from
        // the player.
        val image = try {
            reader.acquireNextImage()
        } catch (e: Exception) {
            null
        }
        image?.close()

        // Shared memory needs API 27, the config flag and FrameBufferAbility. Otherwise the
        // player is read as a bitmap.
        return if (Build.VERSION.SDK_INT >= 27 && NetworkConfig.useSharedMemory &&
            FrameBufferAbility::class.java.isAssignableFrom(playerClass)
        ) {
            readFrameBuffer(player as FrameBufferAbility)
        } else if (BitmapAbility::class.java.isAssignableFrom(playerClass)) {
            readBitmap(player as BitmapAbility)
        } else {
            null
        }
    }

    private var appContext: Context? = null

    private fun readFrameBuffer(ability: FrameBufferAbility): Triple<ByteArray, Int, Int>? {
        // Passes true only until a shared buffer has been mapped. The copy array is reused while
        // its size matches; for example, a 1920x1080 RGBA frame of 8294400 bytes keeps using one
        // array.
        return ability.getFrameBuffer(sharedByteBuffer == null)?.let {
            val c = frameBytes?.takeIf { b -> b.size == it.size } ?: ByteArray(it.size).also { b ->
                VideoLog.debug(TAG, "create byte array:size=${it.size}")
                frameBytes = b
            }
            // A buffer in the result takes priority over shared memory, and a failed copy drops
            // the frame.
            if (it.buffer != null) {
                try {
                    it.buffer?.get(c, 0, it.size)
                    return Triple(c, it.width, it.height)
                } catch (_: Exception) {
                    return null
                }
            }
            if (Build.VERSION.SDK_INT >= 27) {
                // The mapping is made once, from the first result that carries sharedMemory, and
                // later frames read the same mapping without remapping.
                val h = sharedByteBuffer ?: run {
                    VideoLog.debug(TAG, "sharedMemory map read only")
                    it.sharedMemory?.mapReadOnly()?.also {
                        sharedByteBuffer = it
                    }
                }
                h?.let { buffer ->
                    buffer.rewind() // 读取前回到缓冲区起点
                    buffer.get(c, 0, it.size)
                    return Triple(c, it.width, it.height)
                }
            }
            // A result with neither a buffer nor a mapping yields no frame.
            return null
        }
    }

    private var sharedByteBuffer: ByteBuffer? = null
    private var frameBytes: ByteArray? = null
    private var paddedRowBuffer: ByteArray? = null

    companion object {
        private const val TAG = "ReadDrawMediator"
    }

    private fun readBitmap(ability: BitmapAbility): Triple<ByteArray, Int, Int>? {
        // The array is byteCount long, and copyPixelsToBuffer fills it with the bitmap's rows as
        // stored.
        ability.frame?.let { f ->
            val c = frameBytes?.takeIf { b -> b.size == f.byteCount } ?: ByteArray(f.byteCount).also { b ->
                VideoLog.debug(TAG, "create byte array:size=${f.byteCount}")
                frameBytes = b
            }
            f.copyPixelsToBuffer(ByteBuffer.wrap(c))
            return Triple(c, f.width, f.height)
        }
        return null
    }

    /**
     * Packs plane 0 into width*4 bytes per row. For example, width 100, pixelStride 4 and
     * rowStride 416 give rowPadding 16 bytes, which is a paddedPixelWidth of 4.
     */
    private fun extractPlaneBytes(image: Image?): ByteArray? =
        image?.takeIf { !it.planes.isNullOrEmpty() }?.let { image ->
            val plane = image.planes[0]
            val width = image.width
            val height = image.height
            val pixelStride = plane.pixelStride
            val rowStride = plane.rowStride
            val rowPadding = rowStride - pixelStride * width
            val paddedPixelWidth = rowPadding / pixelStride
            // Sized to all remaining plane bytes, which holds every row with its padding.
            var rawRow = paddedRowBuffer?.takeIf { it.size == plane.buffer.remaining() }
                ?: ByteArray(plane.buffer.remaining()).also {
                    VideoLog.debug(TAG, "row padding=$paddedPixelWidth")
                    paddedRowBuffer = it
                }
            // Without padding the plane is already packed, and the reused paddedRowBuffer itself
            // is returned.
            if (paddedPixelWidth == 0) {
                plane.buffer.get(rawRow)
                return rawRow
            }
            plane.buffer.get(rawRow)
            val rgbaBuffer = frameBytes
                ?.takeIf { it.size == width * height * 4 }
                ?: ByteArray(width * height * 4).also { frameBytes = it }
            var offset = 0
            for (row in 0 until height) {
                // Source rows sit (width + paddedPixelWidth) * 4 bytes apart, for example 416
                // bytes in the case above, and 400 bytes of pixels are copied from each.
                val startPos = row * (width + paddedPixelWidth) * 4
                System.arraycopy(rawRow, startPos, rgbaBuffer, offset, width * 4)
                offset += width * 4
            }
            rawRow = rgbaBuffer
            return rawRow
        }

    private fun bitmapFromImage(image: Image): Bitmap? {
        return image.takeIf { !it.planes.isNullOrEmpty() }?.let {
            // The bitmap width includes the row padding, counted in pixels.
            val buffer = image.planes[0].buffer
            val pixelStride = image.planes[0].pixelStride
            val rowStride = image.planes[0].rowStride
            val rowPadding = rowStride - pixelStride * image.width
            // The bitmap is as wide as width plus the padding in pixels, so copyPixelsFromBuffer
            // can take the padded rows unchanged.
            val bitmap = Bitmap.createBitmap(
                image.width + rowPadding / pixelStride, image.height, Bitmap.Config.ARGB_8888
            ).apply {
                copyPixelsFromBuffer(buffer)
            }
            // flip sets the limit to where the copy stopped and moves the position back to 0.
            buffer.flip()
            bitmap
        }
    }
}
