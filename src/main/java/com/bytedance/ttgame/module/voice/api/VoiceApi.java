/*
 * HTTP endpoints for voice messages: getting upload parameters, posting an uploaded clip's info as
 * a form, turning a voice id into a download URL, and streaming the audio. fetchVoiceUrl returns
 * LiveData wrapping an ApiResponse, while the others return Call objects the caller must run.
 */
package com.bytedance.ttgame.module.voice.api;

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

import gsdk.impl.voice.DEFAULT.UrlConfigResponse;
import gsdk.impl.voice.DEFAULT.VoiceTokenResponse;
import gsdk.impl.voice.DEFAULT.VoiceUploadResponse;

import java.util.Map;

public interface VoiceApi {
    @GET
    @Streaming
    Call<TypedInput> downloadVoice(@Url String url);

    @FormUrlEncoded
    @POST("/gsdk/media/voice_msg_info")
    Call<VoiceUploadResponse> uploadVoiceInfo(
            @FieldMap Map<String, String> entity
    );

    @GET("/gsdk/media/voice_msg_token")
    Call<VoiceTokenResponse> fetchVoiceUploadParams();

    @GET("gsdk/media/voice_msg_url")
    LiveData<ApiResponse<UrlConfigResponse>> fetchVoiceUrl(
            @Query("voice_id") String voiceId
    );
}
