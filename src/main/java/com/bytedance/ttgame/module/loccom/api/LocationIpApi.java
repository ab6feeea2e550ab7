package com.bytedance.ttgame.module.loccom.api;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttgame.module.loccom.model.BaseResponse;

/**
 * Location of an IP address, with names in the given language.
 */
public interface LocationIpApi {

    /**
     * @param language language code of the names
     * @param ip       the device's IPv4 address; the server uses the address it sees when this
     *                 is empty or private
     * @param type     0: IP location
     */
    @GET("/gsdk/location/ip")
    Call<BaseResponse> getLocationByIp(@Query("language") String language,
                                       @Query("ip") String ip,
                                       @Query("type") int type);
}
