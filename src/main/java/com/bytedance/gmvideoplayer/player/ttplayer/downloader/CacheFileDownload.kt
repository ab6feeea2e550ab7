/*
 * Downloads one URL into a cache file on an OkHttp callback thread while reader threads pull byte
 * ranges out of the same file as it grows. onResponse records the length and appends body chunks
 * to the file. Under the shared lock it advances downloadedBytes and signals the condition. readAt
 * and getTotalLength block on that condition until the first response or the requested bytes are
 * there. A wait that times out goes through handleError, which re-enqueues a request resuming
 * after the bytes already on disk until the retry budget runs out, then cancels and deletes the
 * file.
 */
package com.bytedance.gmvideoplayer.player.ttplayer.downloader

import android.util.Log
import com.bytedance.gmvideoplayer.core.common.NetworkConfig
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * startPosition is the remote byte offset that the file's first byte maps to; it is used only to
 * build resume requests, while readAt positions count from the start of the file.
 */
class CacheFileDownload(private val url: String, private val cacheFile: File, private val startPosition: Long = 0L) : Callback {
    /**
     * Guards the counters below; the condition is signalled when a response starts, after each
     * chunk, at end of stream and on cancel.
     */
    private val lock = ReentrantLock()
    private val condition = lock.newCondition()
    /**
     * Stays -1 until the first response; afterwards it is the body length, or 0 when the body is
     * missing. A body of unknown length keeps -1 until it has been downloaded in full.
     */
    private var totalLength = -1L
    /**
     * Bytes appended to cacheFile by this download; readers treat the range from 0 to this value
     * as readable.
     */
    private var downloadedBytes = 0L
    /**
     * Set by the first response and never cleared.
     */
    private var hasResponse = false
    private var cancelled = false
    private var response: Response? = null
    var call: Call? = null
    /**
     * Refreshed from the Accept-Ranges header on every response; DownloadTask reads it to decide
     * on a tail download.
     */
    var acceptRanges = false
    /**
     * Counts only requests made through enqueueRequest, so the first request, made by the caller,
     * is not counted.
     */
    private var retryCount = 0
    private var randomAccessFile: RandomAccessFile? = null

    val isCancelled: Boolean get() = cancelled

    // True when the cache file already holds the whole content
    private fun canRead() =
        hasResponse && totalLength >= 0L && downloadedBytes >= totalLength && cacheFile.exists() && randomAccessFile != null

    /**
     * A single wait returns on any signal, so a cancel that comes before any response yields the
     * initial -1.
     */
    fun getTotalLength() = lock.withLock {
        if (hasResponse) totalLength else {
            if (awaitResponse()) {
                totalLength
            } else {
                -1L
            }
        }
    }

    /**
     * Returns what RandomAccessFile.read gives: possibly fewer than length bytes, or -1 when
     * cancelled or when a wait fails for good. For example, with 8192 bytes downloaded, a read of
     * 8192 at 4096 needs 12288 and so waits for more chunks.
     */
    fun readAt(position: Long, buffer: ByteArray, offset: Int, length: Int): Int {
        lock.withLock {
            if (cancelled) return -1
            if (!hasResponse) {
                Log.d(TAG, "hasResponse = false, reading await response at $position")
                if (!awaitResponse()) return -1
            }
            if (length == 0) return 0
            // Once the length is known and fully downloaded the loop ends even if the range runs
            // past the end, and the read then comes back short.
            while ((totalLength < 0L || downloadedBytes < totalLength) && length + position > downloadedBytes) {
                if (!awaitResponse()) return -1
            }
            // A cancel wakes waiting readers through the same signal, so it has to be checked
            // again here.
            if (cancelled) return -1
            randomAccessFile?.seek(position)
            return randomAccessFile?.read(buffer, offset, length) ?: -1
        }
    }

    // Waits for a signal; on timeout retries the download and keeps waiting while retries remain
    private fun awaitResponse(): Boolean {
        var await: Boolean
        do {
            await = condition.await(NetworkConfig.dataWaitTimeout.toLong(), TimeUnit.MILLISECONDS)
        } while (!await && handleError(RuntimeException("read timeout")))
        return await
    }

    /**
     * Returns true when a resumed request has been enqueued and false when the download has been
     * cancelled and its file deleted.
     */
    private fun handleError(e: Throwable): Boolean {
        Log.e(TAG, "on download fail", e)
        try {
            response?.close()
            response = null
        } catch (t: Throwable) {
        }
        try {
            call?.cancel()
        } catch (t: Throwable) {
        }
        return if (canRetry()) {
            enqueueRequest()
            true
        } else {
            cancel()
            cacheFile.delete()
            false
        }
    }

    private fun enqueueRequest() {
        // Resumes from startPosition + downloadedBytes (a tail download counts from its start); at
        // 0 no Range header is sent, so the whole body comes back.
        val call = OkhttpDownloader.createCall(url, startPosition + downloadedBytes)
        call.enqueue(this)
        this.call = call
        retryCount++
    }

    private fun canRetry() = retryCount < NetworkConfig.maxRetryCount

    /**
     * A resume after 5000 bytes that gets a 200 with length 10000 finds a 5000-byte file, so the
     * file is recreated and downloadedBytes goes back to 0. A 10000-byte file already on disk sets
     * downloadedBytes to 10000, and the body is skipped.
     */
    private fun onResponseStarted(response: Response) {
        lock.withLock {
            hasResponse = true
            // A 206 reply to a resumed request keeps the length and the bytes already on disk; any
            // other reply starts the file over.
            if (downloadedBytes == 0L || response.code != HttpURLConnection.HTTP_PARTIAL) {
                totalLength = response.body?.contentLength() ?: 0L
                if (!cacheFile.exists() || cacheFile.length() != totalLength) {
                    cacheFile.delete()
                    cacheFile.createNewFile()
                    downloadedBytes = 0L
                } else {
                    downloadedBytes = totalLength
                }
            }
            // Read-only handle that readAt seeks on, while writing goes through a separate
            // appending stream.
            randomAccessFile = RandomAccessFile(cacheFile, "r")
            condition.signalAll()
        }
    }

    /**
     * Waiting readers woken here see cancelled and return -1; evictAll clears the pool of the
     * client that all downloads share.
     */
    fun cancel() {
        cancelled = true
        try {
            response?.close()
        } catch (t: Throwable) {
        }
        try {
            call?.cancel()
        } catch (t: Throwable) {
        }
        try {
            randomAccessFile?.close()
        } catch (t: Throwable) {
        }
        try {
            lock.withLock {
                condition.signalAll()
            }
        } catch (t: Throwable) {
        }
        OkhttpDownloader.okHttpClient.connectionPool.evictAll()
    }

    /**
     * Only logs; readers waiting on this download get out through the timeout in awaitResponse,
     * which calls handleError.
     */
    override fun onFailure(call: Call, e: IOException) {
        Log.e(TAG, "okhttp on Failure", e)
    }

    override fun onResponse(call: Call, response: Response) {
        this.response = response
        acceptRanges = response.headers("Accept-Ranges")?.contains("bytes") ?: false
        try {
            response.use {
                onResponseStarted(it)
                // The file already holds the whole content; returning inside use still closes the
                // response.
                if (canRead()) return
                it.body?.byteStream()?.use { stream ->
                    FileOutputStream(cacheFile, true).use { output ->
                        val byteArray = ByteArray(BUFFER_SIZE)
                        var len = 0
                        while (!cancelled && stream.read(byteArray).also { len = it } > 0L) {
                            output.write(byteArray, 0, len)
                            // The counter moves only after the bytes are written to the file, so
                            // readers never go past the data on disk.
                            lock.withLock {
                                downloadedBytes += len.toLong()
                                condition.signalAll()
                            }
                        }
                        output.flush()
                    }
                    // A body of unknown length is complete once its stream ends.
                    lock.withLock {
                        if (totalLength < 0L && !cancelled) totalLength = downloadedBytes
                        condition.signalAll()
                    }
                }
            }
        } catch (t: Throwable) {
            Log.e(TAG, "download fail", t)
            // Any failure while streaming goes here, so a retry resumes from the current
            // downloadedBytes.
            handleError(t)
            return
        }
        Log.e(TAG, "download finish $cancelled")
    }

    companion object {
        private const val TAG = "DownloadInfo"
        private const val BUFFER_SIZE = 8192
    }
}
