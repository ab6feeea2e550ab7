/*
 * Holds the single OkHttp client that every download shares, together with the factory for its
 * requests. Sharing one client means one connection pool, and CacheFileDownload.cancel clears that
 * pool.
 */
package com.bytedance.gmvideoplayer.player.ttplayer.downloader

import com.bytedance.gmvideoplayer.core.common.NetworkConfig
import com.bytedance.gmvideoplayer.player.ttplayer.RetryInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request

object OkhttpDownloader {

    private const val TAG = "OkhttpDownloader"

    val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .apply {
            addInterceptor(RetryInterceptor(NetworkConfig.maxRetryCount, NetworkConfig.retryCounts))
            // Only HTTP/1.1 is offered, and the timeouts are read from NetworkConfig once, when
            // this object is first used.
            protocols(listOf(Protocol.HTTP_1_1))
            connectTimeout(NetworkConfig.connectTimeout.toLong(), TimeUnit.MILLISECONDS)
            writeTimeout(NetworkConfig.writeTimeout.toLong(), TimeUnit.MILLISECONDS)
            readTimeout(NetworkConfig.readTimeout.toLong(), TimeUnit.MILLISECONDS)
            retryOnConnectionFailure(true)

        }.build()

    /**
     * Returns a call that has not been started, for the caller to enqueue. A position of 5000
     * sends the open-ended header "bytes=5000-", while 0 or below sends no Range header and asks
     * for the whole body.
     */
    fun createCall(url: String, position: Long): Call {
        Request.Builder().url(url).run {
            if (position > 0) {
                header("Range", "bytes=${position}-")
            }
            return okHttpClient.newCall(build())
        }
    }
}
