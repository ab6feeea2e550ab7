package com.bytedance.ttgame.core.cache;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

/**
 * The SDK server's settings (remote configuration) of this game and device.
 */
public interface SettingsApi {

    /**
     * The flag goes to the AddCommonParam handling; each map entry becomes a query parameter of
     * the GET.
     */
    @GET("/service/settings/v3/")
    Call<SettingsResponse> fetchSettings(@AddCommonParam boolean addCommonParam,
                                         @QueryMap Map<String, String> query);
}
