package com.bytedance.ttgame.module.abtest.impl.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.core.cache.SettingsResponse;

/**
 * Settings request of the A/B test module: the experiment values that the server gives this user.
 */
public interface UpdateSettingsApi {

    @GET("/gsdk/abtest/settings")
    Call<SettingsResponse> fetchSettings(@AddCommonParam boolean addCommonParam,
                                         @Query("sdk_open_id") String uniqueId,
                                         @Query("user_create_time") String userCreateTime);
}
