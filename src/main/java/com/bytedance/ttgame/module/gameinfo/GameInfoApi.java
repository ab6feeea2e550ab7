package com.bytedance.ttgame.module.gameinfo;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.ttgame.module.gameinfo.api.RoleList;
import com.bytedance.ttgame.module.gameinfo.api.ServerList;
import com.bytedance.ttgame.module.gameinfo.api.ServerRoleList;

import java.util.Map;

/**
 * Zone and role requests of the game info service, sent with the common parameters.
 */
interface GameInfoApi {

    /**
     * Each call takes the query map as built by GameInfoService, which leaves out null values.
     */
    @GET("/gsdk/game_info/zone_list")
    Call<GameInfoResponse<ServerList>> getZoneList(@AddCommonParam boolean addCommonParam, @QueryMap Map<String, String> query);

    @GET("/gsdk/game_info/role_list")
    Call<GameInfoResponse<RoleList>> getRoleList(@AddCommonParam boolean addCommonParam, @QueryMap Map<String, String> query);

    /**
     * Takes the zone query fields and the user fields of role_list together.
     */
    @GET("/gsdk/game_info/server_and_role")
    Call<GameInfoResponse<ServerRoleList>> getServerAndRole(@AddCommonParam boolean addCommonParam, @QueryMap Map<String, String> query);
}
