package com.bytedance.game.showmaker.lib.common.helper

import com.bytedance.game.showmaker.api.core.MakerInjectContainer
import com.bytedance.game.showmaker.api.core.lib.IMakerNet
import java.util.concurrent.ConcurrentHashMap

/**
 * The maker SDK's requests, made through the injected IMakerNet, whose implementations take the
 * query map before the header map. The common parameters (device id, platform, os api) go with
 * every request as query parameters.
 */
object NetworkHelper {
    @JvmField
    val commonParams: MutableMap<String, String> = ConcurrentHashMap()

    private fun net(): IMakerNet =
        MakerInjectContainer.makerNet ?: throw IllegalStateException("no network implementation injected")

    private fun query(params: Map<String, String>?): Map<String, String> =
        HashMap(commonParams).apply { params?.let { putAll(it) } }

    /**
     * A GET with params in the query, or, when formData is given, a form POST.
     */
    @JvmStatic
    fun request(
        url: String,
        params: Map<String, String>?,
        headers: Map<String, String>?,
        formData: Map<String, String>?
    ): IMakerNet.Response<String> {
        return if (formData == null) {
            // Null headers are sent as an empty map, never as null.
            net().get(url, query(params), headers ?: emptyMap())
        } else {
            net().postForm(url, formData, query(params), headers ?: emptyMap())
        }
    }

    @JvmStatic
    val client = Client()

    /**
     * The same Client object as client.
     */
    @JvmStatic
    val instance = client

    class Client internal constructor() {
        fun doGet(url: String, queryParams: Map<String, String>?, headers: Map<String, String>?): IMakerNet.Response<String> =
            net().get(url, query(queryParams), headers ?: emptyMap())

        fun postForm(
            url: String,
            form: Map<String, String>,
            queryParams: Map<String, String>?,
            headers: Map<String, String>?
        ): IMakerNet.Response<String> = net().postForm(url, form, query(queryParams), headers ?: emptyMap())

        fun postMultipart(
            url: String,
            parts: List<IMakerNet.BasePart>,
            queryParams: Map<String, String>?,
            headers: Map<String, String>?
        ): IMakerNet.Response<String> = net().postMultipart(url, parts, query(queryParams), headers ?: emptyMap())
    }
}
