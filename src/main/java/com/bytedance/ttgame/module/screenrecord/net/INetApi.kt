package com.bytedance.ttgame.module.screenrecord.net

import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The replay video server's API, made into calls by the HTTP client with its RxJava 2 adapter:
 * each subscription sends the request once. The maps are VideoNet's request parameters.
 */
interface INetApi {
    /** Upload settings of the video cloud for this task. */
    @FormUrlEncoded
    @POST("/gsdk/video_record/upload_sign")
    fun fetchVCloudConfig(@FieldMap params: Map<String, String>): Observable<FetchVCloudConfigResponse>

    /** Answers the raw body (FetchMarketingResponse as JSON). */
    @FormUrlEncoded
    @POST("/gsdk/video_record/delete")
    fun deleteVideoRecord(@FieldMap params: Map<String, String>): Single<String>

    /** Answers the raw body (FetchMarketingResponse as JSON). */
    @GET("/gsdk/video_record/user_video_list")
    fun fetchUserVideoList(@QueryMap params: Map<String, String>): Observable<String>

    /**
     * Share info of one video; RecordProcessService reads its info and shareId and turns null into
     * an empty string.
     */
    @GET("/gsdk/video_record/share_info")
    fun queryShareInfo(@QueryMap params: Map<String, String>): Single<BaseResponse<ShareInfoResponseData>>

    /** Processing status of the videos of alias_ids. */
    @GET("/gsdk/video_record/processed_video")
    fun queryProcessedVideo(@QueryMap params: Map<String, String>): Observable<ProcessedVideosResponse>

    /** Processing status of the videos of one upload_id. */
    @GET("/gsdk/video_record/v2/processed_video")
    fun queryProcessedVideosV2(@QueryMap params: Map<String, String>): Observable<ProcessedVideosResponse>

    /** The game's cut info, for the server to pick the highlights. */
    @FormUrlEncoded
    @POST("/gsdk/video_record/upload_cp_json")
    fun uploadCpJson(@FieldMap params: Map<String, String>): Observable<UploadJsonResponse>

    /** The game's cut info, for cutting on the device. */
    @FormUrlEncoded
    @POST("/gsdk/video_record/local/upload_cp_json")
    fun localUploadCpJson(@FieldMap params: Map<String, String>): Observable<UploadJsonResponse>

    /**
     * Polled while the local editor's job runs; each subscription asks once.
     */
    @GET("/gsdk/video_record/local/async_status")
    fun asyncLocalEditorStatus(@QueryMap params: Map<String, String>): Observable<AsyncStatusResponse>

    /** Registers uploaded vids for editing on the server; answers the upload id to poll. */
    @FormUrlEncoded
    @POST("/gsdk/video_record/upload_vids")
    fun uploadVids(@FieldMap params: Map<String, String>): Observable<UploadVidResponse>

    /**
     * The server's picture pick for the record; RecordProcessService keeps the answer on the task.
     */
    @FormUrlEncoded
    @POST("/gsdk/video_record/pick_pictures")
    fun pickPictures(@FieldMap params: Map<String, String>): Single<BaseResponse<PicturePickResponseData>>

    /**
     * QueryMap and FieldMap reject null keys and values; the non-null Kotlin map types keep them
     * out.
     */
    @FormUrlEncoded
    @POST("/gsdk/video_record/pic_upload_sign")
    fun fetchPictureUploadConfig(@FieldMap params: Map<String, String>): Single<BaseResponse<PictureUploadConfigResponseData>>

    /**
     * Answers the same response type as upload_vids.
     */
    @FormUrlEncoded
    @POST("/gsdk/video_record/upload_activity_info")
    fun uploadActivityInfo(@FieldMap params: Map<String, String>): Single<UploadVidResponse>

    /**
     * Answers the same response type as upload_vids.
     */
    @FormUrlEncoded
    @POST("/gsdk/video_record/upload_picture_ids")
    fun uploadPictureIds(@FieldMap params: Map<String, String>): Single<UploadVidResponse>
}
