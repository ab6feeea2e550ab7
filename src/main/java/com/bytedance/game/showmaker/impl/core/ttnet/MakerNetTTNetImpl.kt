/*
 * Sends IMakerNet requests through an IMakerTTNetApi instance that setRetrofit supplies. Each
 * request method converts headers with TTNetUtil.toHeaders, makes the matching API call and passes
 * the returned call to TTNetUtil.toResponse. Until setRetrofit is given a non-null API, mTTNetApi
 * is null: request methods hand null to toResponse, and getInputStreamWrapper throws. Stream
 * downloads are run through TTNetUtil.execute and wrapped in TTNetResponseWrapper. That wrapper
 * rejects failed responses and opens and caches the body stream and length on first use.
 */
package com.bytedance.game.showmaker.impl.core.ttnet

import com.bytedance.game.showmaker.api.core.lib.IMakerNet
import com.bytedance.game.showmaker.impl.core.ttnet.util.TTNetUtil
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.mime.TypedOutput
import java.io.InputStream

internal class MakerNetTTNetImpl : IMakerNet {

    init {
        // fails fast when TTNet is not on the classpath
        Class.forName("com.bytedance.retrofit2.Call")
    }

    /**
     * Null until setRetrofit is called. Every request reads it through ?., so a call made before
     * then makes no API call.
     */
    private var mTTNetApi: IMakerTTNetApi? = null

    fun setRetrofit(retrofit: IMakerTTNetApi?) {
        this.mTTNetApi = retrofit
    }

    /**
     * Empty body, so keys given here are dropped; a parameter only reaches the server if it is
     * passed in each call's queryParamMap.
     */
    override fun addCommonQueryParam(key: String?, value: String?) {
    }

    override fun get(
        url: String,
        queryParamMap: Map<String, String>?,
        headerParamMap: Map<String, String>?
    ): IMakerNet.Response<String> {
        return TTNetUtil.toResponse(
            mTTNetApi?.doGet(true, -1, url, queryParamMap, TTNetUtil.toHeaders(headerParamMap))
        )
    }

    override fun postForm(
        url: String,
        formParamMap: Map<String, String>?,
        queryParamMap: Map<String, String>?,
        headerParamMap: Map<String, String>?
    ): IMakerNet.Response<String> {
        return TTNetUtil.toResponse(
            mTTNetApi?.doPostForm(
                true, -1, url, formParamMap,
                queryParamMap, TTNetUtil.toHeaders(headerParamMap)
            )
        )
    }

    override fun postData(
        url: String,
        mimeType: String,
        data: ByteArray,
        queryParamMap: Map<String, String>?,
        headerParamMap: Map<String, String>?
    ): IMakerNet.Response<String> {
        // The bytes are sent as the body with mimeType as their declared type.
        val typedInput = TypedByteArray(mimeType, data)
        return TTNetUtil.toResponse(
            mTTNetApi?.doPostData(
                true, -1, url, typedInput,
                queryParamMap, TTNetUtil.toHeaders(headerParamMap)
            )
        )
    }

    override fun postMultipart(
        url: String,
        partList: List<IMakerNet.BasePart>,
        queryParamMap: Map<String, String>?,
        headerParamMap: Map<String, String>?
    ): IMakerNet.Response<String> {
        // Part names are the map keys, so two parts with the same partName leave only the later
        // one in the request.
        val map = HashMap<String, TypedOutput>()
        for (item in partList) {
            // RandomAccessFilePart is tested first, so it takes that branch even if it is also a
            // Part; items of any other BasePart type fall through and are not sent.
            when (item) {
                is IMakerNet.RandomAccessFilePart -> {
                    map[item.partName] = RandomAccessFileTypedOutput(item.mimeType, item)
                }
                is IMakerNet.Part -> {
                    map[item.partName] = TypedByteArray(item.mimeType, item.data)
                }
            }
        }

        return TTNetUtil.toResponse(
            mTTNetApi?.doPostMultipart(
                true, -1, url, map, queryParamMap,
                TTNetUtil.toHeaders(headerParamMap)
            )
        )
    }

    override fun getInputStreamWrapper(url: String): IMakerNet.InputStreamWrapper {
        // Throws when mTTNetApi is null or getInputStream gives no call. Otherwise the call goes
        // through TTNetUtil.execute, and a failed response throws from the wrapper's init.
        return mTTNetApi?.getInputStream(true, -1, url, null, null)
            ?.let {
                TTNetResponseWrapper(TTNetUtil.execute(it))
            } ?: throw Exception("TTNet getInputStream return Call is null!")
    }

    /**
     * Checks the response at construction, so the getters below can rely on a non-null body from a
     * successful response.
     */
    internal class TTNetResponseWrapper(
        response: SsResponse<TypedInput>
    ) : IMakerNet.InputStreamWrapper {
        private val body: TypedInput

        init {
            val bodyTemp = response.body()
            if (!response.isSuccessful || bodyTemp == null) {
                response.raw().run {
                    // The message uses the raw response's status, reason and url so the failing
                    // request can be identified.
                    throw Exception("TTNet error: Response{status=${status}, message=${reason}, url=${url}}")
                }
            } else {
                this.body = bodyTemp
            }
        }

        /**
         * Cached so repeated getInputStream calls return the same stream rather than opening the
         * body again.
         */
        private var ins: InputStream? = null
        override fun getInputStream(): InputStream {
            return ins ?: body.`in`().also { ins = it }
        }

        private var len: Long? = null
        override fun getLength(): Long {
            // The body length is read once and stored, and later calls return the stored value.
            return len ?: body.length().also { len = it }
        }

        /**
         * Closes only a stream that getInputStream opened; if none was opened this does nothing.
         * Any Throwable is swallowed, so close never throws.
         */
        override fun close() {
            try {
                ins?.close()
            } catch (t: Throwable) {
            }
        }
    }

}
