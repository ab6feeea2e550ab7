/*
 * HTTP interface for voice recognition: a POST to the v2 path carrying a parameter map as body,
 * and a GET to the older path taking voice id and target language as query values; both return a
 * Call of VoiceResponse.
 */
package com.bytedance.ttgame.module.vtranslate.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;

import gsdk.impl.voice.DEFAULT.VoiceResponse;

import java.util.Map;

public interface VoiceTranslateApi {

    @POST("gsdk/media/v2/voice_recognize")
    Call<VoiceResponse> translateV2(@Body Map<String, Object> params, @ExtraInfo Object extraInfo);

    @GET("gsdk/media/voice_recognize")
    Call<VoiceResponse> translate(@Query("voice_id") String voice_id,
                                  @Query("target_language") String target_language,
                                  @ExtraInfo Object extraInfo);
}
