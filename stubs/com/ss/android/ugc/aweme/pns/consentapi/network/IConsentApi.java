/*
 * Stand-in for the consent SDK's server API (com.ss.android.ugc.aweme.pns.consentapi.network),
 * outside code: the consent records of a device on the game's server, read and changed over HTTP
 * through the Retrofit stand-in.
 */
package com.ss.android.ugc.aweme.pns.consentapi.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;

public interface IConsentApi {

    /** Answer: {"code":0,"data":{"records":{"key":"APPROVE",...}}}. */
    @GET("/pns/consent/v1/records")
    Call<String> fetchRecords(@Query("aid") String appId, @Query("scene") String scene);

    @FormUrlEncoded
    @POST("/pns/consent/v1/update")
    Call<String> updateRecord(@Field("aid") String appId, @Field("consent_key") String key,
                              @Field("consent_status") String status, @Field("extra") String extra,
                              @Field("scene") String scene);
}
