/*
 * Serves random-access reads of one asset packed inside an APK that is named by a jar:file URL.
 * The constructor splits the URL, builds Resources for that archive and opens the asset stream
 * once. readAt then moves that single stream forward with skip, or back to its start with reset,
 * and tracks the offset in position. getSize reports the length captured when the stream was
 * opened.
 */
package com.bytedance.gmvideoplayer.player.ttplayer

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import android.util.Log
import com.bytedance.gmvideoplayer.player.base.api.DataSource
import java.io.InputStream

/**
 * Deprecated Assets-backed [DataSource] reading an asset from an APK given as a jar:file path.
 */
@Deprecated("")
class AssetsDataSource(
    assetsPath: String,
    private val context: Context
) : DataSource {
    private var resources: android.content.res.Resources? = null
    private var assetName: String? = null
    private var stream: AssetManager.AssetInputStream? = null
    /**
     * Absolute offset of the next byte the stream will return; each request is compared against it
     * to choose a sequential read, a rewind or a forward skip.
     */
    private var position = 0L
    /**
     * Taken from available() right after opening; it stays 0 when no stream was opened.
     */
    private var length = 0L

    init {
        if (assetsPath.startsWith("jar:file:///")) {
            val pos = assetsPath.indexOf("!/assets/")
            // Without the marker nothing is loaded, so reads return 0 and getSize returns 0.
            if (pos > 0) {
                val apkPath = assetsPath.substring(0, pos).replace("jar:file://", "")
                assetName = assetsPath.substring(pos + 9)
                loadResources(apkPath)
            }
        }
    }

    private fun loadResources(apkPath: String) {
        try {
            val info = context.packageManager.getPackageArchiveInfo(apkPath, 16523)
            if (info != null) {
                // Pointing both source dirs at the archive path makes getResourcesForApplication
                // build Resources from that file.
                info.applicationInfo?.sourceDir = apkPath
                info.applicationInfo?.publicSourceDir = apkPath
                resources = context.packageManager.getResourcesForApplication(info.applicationInfo!!)
            }
            // Any failure here, including a missing asset, is only logged and leaves stream null.
            openStream()
        } catch (e: Throwable) {
            Log.e(TAG, "create AssetsManager fail", e)
        }
    }

    private fun openStream(): InputStream? {
        if (stream != null) return stream
        stream = resources?.assets?.open(assetName ?: "") as AssetManager.AssetInputStream?
        stream?.mark(0)
        length = stream?.available()?.toLong() ?: 0
        return stream
    }

    override fun close() {
        stream?.close()
    }

    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        Log.e(TAG, "read at $position offset $offset size $size")
        var read = 0
        when {
            this.position == position -> {
                read = stream?.read(buffer, offset, size) ?: 0
                // position advances by the bytes actually read, which can be fewer than size.
                this.position = position + read
            }
            this.position > position -> {
                val current = stream
                if (current != null) {
                    // Example: after reading up to offset 100, a request at 40 resets to the start
                    // and then skips 40 bytes.
                    current.reset()
                    current.skip(position)
                    read = stream?.read(buffer, offset, size) ?: 0
                    this.position = position + read
                }
            }
            else -> {
                val current = stream
                if (current != null) {
                    // Forward gap: with position at 100, a request at 250 skips 150 bytes before
                    // reading.
                    current.skip(position - this.position)
                    read = stream?.read(buffer, offset, size) ?: 0
                    this.position = position + read
                }
            }
        }
        return read
    }

    override fun getSize(): Long {
        return if (stream != null) length else 0
    }

    companion object {
        private const val TAG = "AndroidAssetsDataSource"
    }
}
