/*
 * Maps the result of an image review request onto ReviewImgCallback. Transport failures and
 * unsuccessful responses go to onReviewFailed with the local review error text and are reported
 * through StatusReporter. A successful response yields a ReviewImageResult, and a zero status is
 * sent to MonitorReporter.
 */
package com.bytedance.ttgame.module.mediaupload

import android.app.Activity
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.mediaupload.api.Response
import com.bytedance.ttgame.module.mediaupload.api.ReviewImageResult
import com.bytedance.ttgame.module.mediaupload.api.ReviewImgCallback
import gsdk.impl.mediaupload.DEFAULT.MonitorReporter
import gsdk.impl.mediaupload.DEFAULT.ReviewResult
import gsdk.impl.mediaupload.DEFAULT.StatusReporter

internal class ReviewImageCallback(
        private val callback: ReviewImgCallback,
        private val activity: Activity
) : Callback<Response<ReviewResult>> {
    override fun onFailure(call: Call<Response<ReviewResult>>?, t: Throwable) {
        callback.onReviewFailed(GSDKError(
                -183001,
                activity.resources.getString(R.string.gsdk_mediaupload_review_error)))
        StatusReporter.reportError(-183001,
                activity.resources.getString(R.string.gsdk_mediaupload_review_error))
    }

    override fun onResponse(call: Call<Response<ReviewResult>>?, response: SsResponse<Response<ReviewResult>>?) {
        // Unlike the download callbacks, a null body is checked here before its code is read.
        if (response == null || !response.isSuccessful || response.body() == null || response.body().code != 0) {
            // -11005 from the server marks a review rejection
            val error = !(response == null || response.body() == null) && response.body().code == -11005
            // For example, HTTP 200 with code -11005 gives -180014. Code 7, a null body or a
            // missing response all give -180004.
            callback.onReviewFailed(GSDKError(if (error) -180014 else -180004,
                    activity.resources.getString(R.string.gsdk_mediaupload_review_error)))
            // The report uses the HTTP status whenever a response exists, and the server message
            // when the body carries one.
            StatusReporter.reportError(response?.code()
                    ?: -180004, response?.body()?.message
                    ?: activity.resources.getString(R.string.gsdk_mediaupload_review_error))
        } else {
            // reviewResult stays null when the body carries no data.
            callback.onReviewSuccess(ReviewImageResult(
                    reviewResult = response.body()?.data?.reviewResult))
            // Only a completed review reports the monitor status, always with the value 0.
            MonitorReporter.reportMonitor("gsdk_mediaupload_status_all", 0)
        }
    }
}
