package com.taptap.payment.iap.impl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.taptap.payment.checkout.api.TapImageEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The pictures of the purchase's checkout, read over http.
 */
internal object IAPImageEngine : TapImageEngine {
    private val client by lazy { OkHttpClient() }

    override fun loadImage(url: String, callback: (Bitmap?) -> Unit) {
        // An empty url never reaches the request builder; the callback gets null at once.
        if (url.isEmpty()) {
            callback(null)
            return
        }
        // The callback runs on the main thread, while the download and decode run on IO.
        MainScope().launch {
            val bitmap = withContext(Dispatchers.IO) {
                try {
                    client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                        response.body?.bytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                    }
                } catch (e: Exception) {
                    // A bad url or a network error gives null, the same as bytes that don't
                    // decode.
                    null
                }
            }
            callback(bitmap)
        }
    }
}
