/*
 * Declares the HTTP endpoints the friend-chain code calls: two GET requests that take their
 * parameters as a query map, one for the permission state and one for the friend list, and one
 * form-encoded POST that sends a field map plus the open_ids list.
 */
package com.bytedance.ttgame.rocket.friendchain;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;

import gsdk.impl.friendchain.DEFAULT.FriendChainResponse;

import java.util.List;
import java.util.Map;

/**
 * Each method returns a Call that has not run yet; the caller decides when to execute it.
 */
public interface FriendChainApi {
    //查看好友链授权信息
    @GET("relation/auth/permission")
    Call<ChainPermissionResponse> hasFriendChainPermission(@AddCommonParam boolean addCommon, @QueryMap Map<String, Object> body);

    //展示好友链信息
    @GET("relation/auth/friends")
    Call<FriendChainResponse> showFriendChainInfo(@AddCommonParam boolean addCommon, @QueryMap Map<String, Object> body);

    //兑换open_id
    @FormUrlEncoded
    @POST("/relation/auth/open_id/convert")
    Call<FriendChainResponse> exchangeForMoreUserInfo(@AddCommonParam boolean addCommon, @FieldMap Map<String, Object> body, @Field("open_ids") List<String> openIDs);
}
