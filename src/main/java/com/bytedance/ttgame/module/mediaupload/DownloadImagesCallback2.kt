/*
 * Handles download outcomes the same way as the single-image callback, but for a request typed as
 * Any. The body is therefore cast to Response at each use. Its data is treated as a
 * string-to-string map and handed to DownloadImagesCallback together with the requested url.
 */
package com.bytedance.ttgame.module.mediaupload

import android.app.Activity
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.mediaupload.api.DownloadImagesCallback
import com.bytedance.ttgame.module.mediaupload.api.Response
import gsdk.impl.mediaupload.DEFAULT.StatusReporter

class DownloadImagesCallback2(
        private val callback: DownloadImagesCallback,
        private val activity: Activity,
        private val url: String
) : Callback<Any> {
    override fun onFailure(call: Call<Any>?, e: Throwable?) {
        callback.onDownloadFailed(GSDKError(-183001,
                activity.resources.getString(R.string.gsdk_mediaupload_download_image_error)), url)
        StatusReporter.reportError(-183001,
                activity.resources.getString(R.string.gsdk_mediaupload_download_image_error))
    }

    override fun onResponse(call: Call<Any>?, response: SsResponse<Any>?) {
        // The success test is the same as for one image: an HTTP success plus a body code of
        // exactly 0.
        if (response == null || !response.isSuccessful || (response.body() as Response<*>).code != 0) {
            callback.onDownloadFailed(GSDKError(-180005,
                    activity.resources.getString(R.string.gsdk_mediaupload_download_image_error)), url)
            // The report falls back to -180005 only when there is no response, and to the local
            // text when there is no server message.
            StatusReporter.reportError(response?.code()
                    ?: -180005, (response?.body() as Response<*>?)?.message
                    ?: activity.resources.getString(R.string.gsdk_mediaupload_download_image_error))
        } else {
            // Missing data becomes an empty map rather than null, so the caller always receives a
            // map.
            callback.onDownloadSuccess((response.body() as Response<*>).data as Map<String, String>? ?: emptyMap(), url)
        }
    }
}
