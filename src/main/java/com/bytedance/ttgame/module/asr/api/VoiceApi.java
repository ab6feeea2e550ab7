package com.bytedance.ttgame.module.asr.api;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttgame.main.internal.net.ApiResponse;

import gsdk.impl.asr.DEFAULT.VoiceUrlResult;
import gsdk.impl.asr.DEFAULT.UploadParamsResponse;
import gsdk.impl.asr.DEFAULT.VoiceInfoResponse;

import java.util.Map;

/**
 * 语音消息
 */
public interface VoiceApi {
    /**
     * post 表单字段上传语音信息
     */
    @FormUrlEncoded
    @POST("/gsdk/media/voice_msg_info")
    Call<VoiceInfoResponse> uploadVoiceInfo(@FieldMap Map<String, String> infoItem);

    /**
     * 获取语音文件的上传地址
     */
    @GET("/gsdk/media/voice_msg_token")
    Call<UploadParamsResponse> fetchVoiceUploadParams();

    /**
     * 获取播放语音文件的 URL
     */
    @GET("gsdk/media/voice_msg_url")
    LiveData<ApiResponse<VoiceUrlResult>> fetchVoiceUrl(@Query("voice_id") String voiceId);


    /**
     * 流式下载
     */
    @Streaming
    @GET
    Call<TypedInput> downloadVoice(@Url String url);
}
