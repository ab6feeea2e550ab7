/*
 * Declares a form-encoded POST to the video-record share path whose call yields the upload
 * response.
 */
package com.bytedance.ttgame.module.screenrecord.secureevent

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST

interface SecureEventRequest {
    /**
     * Field parameters require this annotation, and they are sent as a form body.
     */
    @FormUrlEncoded
    @POST("/gsdk/video_record/share")
    fun secureEventUpload(
        @Field("sdk_open_id") sdkOpenId: String,
        @Field("role_id") roleId: String,
        @Field("server_id") serverId: String
    ): Call<SecureEventUploadResponse>
}
