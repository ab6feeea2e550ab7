/*
 * Turns the outcome of one image download request into a single call on the caller's
 * DownloadImgCallback, always passing back the requested url so the caller can match the result. A
 * transport failure, a missing response, an HTTP failure or a non-zero body code all go to
 * onDownloadFailed and are also reported through StatusReporter. Only an HTTP success whose body
 * code is 0 reaches onDownloadSuccess.
 */
package com.bytedance.ttgame.module.mediaupload

import android.app.Activity
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.mediaupload.api.DownLoadImageResult
import com.bytedance.ttgame.module.mediaupload.api.DownloadImgCallback
import com.bytedance.ttgame.module.mediaupload.api.Response
import gsdk.impl.mediaupload.DEFAULT.StatusReporter

class DownloadImageCallback(
        private val callback: DownloadImgCallback,
        private val activity: Activity,
        private val url: String
) : Callback<Response<DownLoadImageResult>> {
    override fun onFailure(call: Call<Response<DownLoadImageResult>>?, e: Throwable?) {
        callback.onDownloadFailed(GSDKError(-183001,
                activity.resources.getString(R.string.gsdk_mediaupload_download_image_error)), url)
        StatusReporter.reportError(-183001,
                activity.resources.getString(R.string.gsdk_mediaupload_download_image_error))
    }

    override fun onResponse(call: Call<Response<DownLoadImageResult>>?, response: SsResponse<Response<DownLoadImageResult>>?) {
        // Success needs both an HTTP success and a body code of exactly 0. For example, HTTP 200
        // with code 5 still takes the failure path.
        if (response == null || !response.isSuccessful || response.body().code != 0) {
            callback.onDownloadFailed(GSDKError(-180005,
                    activity.resources.getString(R.string.gsdk_mediaupload_download_image_error)), url)
            // The caller always gets -180005. The report instead uses the HTTP status whenever a
            // response exists, and the server message when the body has one.
            StatusReporter.reportError(response?.code()
                    ?: -180005, response?.body()?.message
                    ?: activity.resources.getString(R.string.gsdk_mediaupload_download_image_error))
        } else {
            // A body without data still counts as success, with a result whose url is null.
            callback.onDownloadSuccess(response.body().data
                    ?: DownLoadImageResult(url = null), url)
        }
    }
}
