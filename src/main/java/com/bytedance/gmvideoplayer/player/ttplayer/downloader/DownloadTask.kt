/*
 * Pairs a main download of the whole URL into cacheFile with an optional second download, started
 * at a given byte offset, into a sibling ".tail" file. start must run first, since cancel and
 * isNearEnd touch the lateinit mainDownloadInfo.
 */
package com.bytedance.gmvideoplayer.player.ttplayer.downloader

import android.util.Log
import java.io.File

class DownloadTask(private val cacheFile: File, private val url: String) {
    /**
     * Stays -1 until startTailDownload, so before then any non-negative position passes the first
     * check in isNearEnd.
     */
    var tailStart: Long = -1

    lateinit var mainDownloadInfo: CacheFileDownload
    var tailDownloadInfo: CacheFileDownload? = null
    private var cancelled = false

    fun start(): DownloadTask {
        mainDownloadInfo = CacheFileDownload(url, cacheFile)
        OkhttpDownloader.createCall(url, 0).also {
            it.enqueue(mainDownloadInfo)
            mainDownloadInfo.call = it
        }
        return this
    }

    fun cancel() {
        cancelled = true
        mainDownloadInfo.cancel()
        tailDownloadInfo?.cancel()
    }

    /**
     * length is not used; getTotalLength may block until the main response arrives. Total 10485760
     * at position 10000000 leaves 485760 bytes, less than TAIL_OFFSET, so the result is true; a
     * total of -1 also gives true.
     */
    fun isNearEnd(position: Long, length: Int): Boolean {
        if (mainDownloadInfo.acceptRanges && position >= tailStart) {
            Log.e(TAG, "tail start out of range $position $tailStart")
            if (mainDownloadInfo.getTotalLength() - position < TAIL_OFFSET) {
                Log.e(TAG, "mainDownloadInfo.getTotalLength() - position < TAIL_OFFSET $position ${mainDownloadInfo.getTotalLength()}")
                return true
            }
            return false
        }
        return false
    }

    fun startTailDownload(position: Long) {
        // Only the first call starts a tail; later calls are ignored even with another position.
        if (tailDownloadInfo != null) return
        tailDownloadInfo = CacheFileDownload(url, File(cacheFile.parent, cacheFile.name + ".tail"), position)
        val tailDownloadInfo = this.tailDownloadInfo!!
        tailStart = position
        OkhttpDownloader.createCall(url, position).also {
            it.enqueue(tailDownloadInfo)
            tailDownloadInfo.call = it
        }
    }

    companion object {
        private const val TAG = "DownloadTask"
        /**
         * One mebibyte of remaining content counts as near the end.
         */
        private const val TAIL_OFFSET = 1024 * 1024
    }
}
