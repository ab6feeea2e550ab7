/*
 * Declares the image service's HTTP endpoints as a Retrofit-style interface: fetching upload
 * parameters for an image token, resolving one image URL or a batch of them, uploading without
 * audit, and submitting or redoing a review. Each method only builds a Call that wraps a Response
 * of the decoded body. Nothing is sent until the caller executes or enqueues that Call.
 */
package gsdk.impl.mediaupload.DEFAULT

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import com.bytedance.ttgame.module.mediaupload.api.DownLoadImageResult
import com.bytedance.ttgame.module.mediaupload.api.Response

internal interface ImageApi {

    @GET("gimage/api/v1/vcloud/params")
    fun getVcloudParams(
        @Query("image_token") imageToken: String
    ): Call<Response<FetchUploadParamResult>>

    @GET("gimage/api/v1/image/url")
    fun getImageUrl(
        @Query("image_uuid") imageUUID: String,
        @Query("width") width: Int?,
        @Query("height") height: Int?
    ): Call<Response<DownLoadImageResult>>

    /**
     * The body carries the UUID array and an optional size, and the result comes back as a
     * string-to-string map.
     */
    @POST("gimage/api/v1/image/urls/batch")
    fun batchGetImageUrls(
        @Body imageUrlRequest: ImageUrlRequest,
        @AddCommonParam addCommonParams: Boolean
    ): Call<Response<Map<String, String>>>

    @POST("gimage/api/v1/no-audit/upload")
    fun uploadNoAudit(
        @AddCommonParam addCommonParams: Boolean,
        @Body noAuditInfoData: NoAuditInfoData?
    ): Call<Response<FetchUploadParamResult?>>

    @POST("gimage/api/v1/review")
    fun submitReview(
        @Query("gsdk_open_id") openId: String,
        @AddCommonParam addCommonParams: Boolean,
        @Body imageInfoReq: ImageInfoReq?
    ): Call<Response<ReviewResult>>

    @POST("gimage/api/v1/review/redo")
    fun redoReview(
        @Query("gsdk_open_id") openId: String,
        @AddCommonParam addCommonParams: Boolean,
        @Body params: Map<String, String>
    ): Call<Response<ReviewResult>>
}
