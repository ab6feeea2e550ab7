/*
 * Streams a remote media file to the player through a DownloadTask that writes into a per-URL file
 * under the app cache directory. startDownload must run first: it picks the cache file, trims old
 * entries and starts the task that readAt, getSize and close use. Reads near the end of the media
 * go to a separate tail download when one is usable, and otherwise to the main download.
 */
package com.bytedance.gmvideoplayer.player.ttplayer

import android.content.Context
import com.bytedance.gmvideoplayer.core.common.NetworkConfig
import com.bytedance.gmvideoplayer.player.base.api.DataSource
import com.bytedance.gmvideoplayer.player.ttplayer.downloader.DownloadTask
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest

class HttpDataSource(val context: Context, val url: String) : DataSource {
    private var cacheFile: File? = null
    /**
     * Set only by startDownload; readAt, getSize and close throw
     * UninitializedPropertyAccessException before that.
     */
    private lateinit var downloadTask: DownloadTask

    companion object {
        private const val TAG = "HttpDataSources"
        private const val CACHE_DIR_NAME = "gmvideo_cache_dir"

        // 生成缓存的文件路径
        fun getCacheFile(context: Context, url: String): File {
            val cacheDir = File(context.getCacheDir(), CACHE_DIR_NAME)
            // A plain file holding the directory's name is removed so that mkdirs can create the
            // directory.
            if (cacheDir.exists() && cacheDir.isFile) {
                cacheDir.delete()
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            trimCache(cacheDir) // 清理本地器缓存
            // The same URL always maps to the same file name, so repeated downloads of one URL
            // share a path.
            return File(cacheDir, md5(url))
        }

        // 计算字符串 MD5 的 32 位十六进制值，作为缓存文件名
        private fun md5(url: String): String {
            val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray(Charsets.UTF_8))
            // BigInteger drops leading zeros, so padding keeps every name at 32 hex digits. For
            // example, a digest starting with byte 0x0f still yields a name starting with 0f.
            return BigInteger(1, digest).toString(16).padStart(32, '0')
        }

        private fun trimCache(cacheDir: File) {
            if (!cacheDir.isDirectory) {
                return
            }
            // 获取文件夹下的所有文件数组
            val files = cacheDir.listFiles()
            if (files != null && files.size > NetworkConfig.maxCacheFileCount) {
                if (files.size > 1) {
                    files.sortWith(ModifiedTimeComparator()) // 对获取到的所有文件进行排序
                }
                // 删除最旧的文件，只保留上限数量的文件
                for (i in 0 until files.size - NetworkConfig.maxCacheFileCount) {
                    files[i].delete()
                }
            }
        }
    }

    fun deleteCacheFile() {
        // Before startDownload there is no file to delete, so this returns.
        if (cacheFile == null) return
        if (cacheFile!!.exists()) {
            cacheFile?.delete()
        }
    }

    fun startDownload() {
        cacheFile = getCacheFile(context, url)
        this.downloadTask = DownloadTask(cacheFile!!, url).start()
    }

    override fun close() {
        downloadTask.cancel()
    }

    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        // 靠近尾部的读取优先使用尾部缓存数据，不可用时回退到主下载数据
        if (downloadTask.isNearEnd(position, size)) {
            downloadTask.startTailDownload(position)
            // The tail is read with an offset relative to tailStart. With tailStart 9000, position
            // 9500 reads byte 500 of the tail data.
            if (downloadTask.tailDownloadInfo != null) {
                val tail = downloadTask.tailDownloadInfo
                // A missing or cancelled tail falls through to the main download.
                if (tail != null && !tail.isCancelled) {
                    return downloadTask.tailDownloadInfo?.readAt(
                        position - downloadTask.tailStart,
                        buffer,
                        offset,
                        size
                    ) ?: 0
                }
            }
        }
        return downloadTask.mainDownloadInfo.readAt(position, buffer, offset, size)
    }

    override fun getSize(): Long {
        return downloadTask.mainDownloadInfo.getTotalLength()
    }

}
