/*
 * Completes an upload request that carries a security check, where the server's review verdict
 * decides whether the caller gets the local file path back. The map supplies file_path and extra,
 * and extra is echoed to every UploadImgCallback call so the caller can correlate results. Each
 * outcome is also recorded through UploadReporter under upload_pic_security_check. A completed
 * review additionally reports 0 to MonitorReporter.
 */
package com.bytedance.ttgame.module.mediaupload

import android.app.Activity
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.mediaupload.api.Response
import com.bytedance.ttgame.module.mediaupload.api.UploadImageResult
import com.bytedance.ttgame.module.mediaupload.api.UploadImgCallback
import gsdk.impl.mediaupload.DEFAULT.MonitorReporter
import gsdk.impl.mediaupload.DEFAULT.ReviewResult
import gsdk.impl.mediaupload.DEFAULT.UploadReporter

internal class UploadImageCallback(
        private val map: Map<String, String>,
        private val callback: UploadImgCallback,
        private val activity: Activity
) : Callback<Response<ReviewResult>> {
    override fun onFailure(call: Call<Response<ReviewResult>>?, t: Throwable) {
        callback.onUploadFailed(
                GSDKError(-183001,
                        activity.resources.getString(R.string.gsdk_mediaupload_review_error)),
                map["extra"])
        UploadReporter.reportResult(
                "upload_pic_security_check",
                false,
                -183001,
                activity.resources.getString(R.string.gsdk_mediaupload_review_error))
    }

    override fun onResponse(call: Call<Response<ReviewResult>>?, response: SsResponse<Response<ReviewResult>>?) {

        // The safe call makes a null body fail here, since null is not equal to 0.
        if (response == null || !response.isSuccessful || response.body()?.code != 0) {
            // -11005 from the server marks a review rejection
            val error = !(response == null || response.body() == null) && response.body().code == -11005
            callback.onUploadFailed(
                    GSDKError(if (error) -180014 else -180004,
                            activity.resources.getString(R.string.gsdk_mediaupload_review_error)),
                    map["extra"])
            // Unlike the review callback, this report takes the server's body code rather than the
            // HTTP status, falling back to -180004.
            UploadReporter.reportResult(
                    "upload_pic_security_check",
                    false,
                    response?.body()?.code ?: -180004,
                    response?.body()?.message ?: activity.resources.getString(R.string.gsdk_mediaupload_review_error))
        } else {
            // For example, reviewResult true gives the file_path value. False or missing gives an
            // empty string, so a rejected image still arrives through onUploadSuccess.
            val result = if (response.body()?.data?.reviewResult == true) map["file_path"] else ""
            // imageUrl and storeUri are always empty here; imageInfo is built from the same
            // path, so it reflects the rejection too.
            callback.onUploadSuccess(UploadImageResult(
                    response.body().code,
                    response.body().message,
                    response.body()?.data?.reviewResult,
                    result,
                    imageUrl = "",
                    storeUri = "",
                    imageInfo = UploadReporter.buildImageResult(activity, result)),
                    map["extra"])
            MonitorReporter.reportMonitor("gsdk_mediaupload_status_all", 0)
            // The reported success flag is the review verdict, not whether the request completed,
            // so a rejected image is reported as false here.
            UploadReporter.reportResult(
                    "upload_pic_security_check",
                    response.body()?.data?.reviewResult == true,
                    response.body().code,
                    response.body().message ?: "")
        }
    }
}
