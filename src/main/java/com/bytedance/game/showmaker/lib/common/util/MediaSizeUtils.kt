package com.bytedance.game.showmaker.lib.common.util

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever

/**
 * Reads the pixel size of a picture or video file; 0 x 0 when the file can't be read.
 */
object MediaSizeUtils {
    class MediaSize(@JvmField val width: Int, @JvmField val height: Int)

    @JvmStatic
    fun imageInfo(path: String): MediaSize {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return MediaSize(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }

    @JvmStatic
    fun videoInfo(path: String): MediaSize {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
            MediaSize(width, height)
        } catch (e: Exception) {
            MediaSize(0, 0)
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
                // nothing to release
            }
        }
    }
}
