package com.bytedance.ttgame.module.fileupload.impl;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.ttgame.base.BaseResponse;

import okhttp3.RequestBody;

/**
 * File upload: one multipart body holding the file and its form fields.
 */
interface FileUploadApi {

    /**
     * The path is resolved against the base url of the Retrofit instance; the body is the whole
     * multipart form.
     */
    @POST("/gsdk/file/upload")
    Call<BaseResponse> upload(@AddCommonParam boolean addCommonParam, @Body RequestBody body);
}
