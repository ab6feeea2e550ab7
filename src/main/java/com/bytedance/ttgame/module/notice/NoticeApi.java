package com.bytedance.ttgame.module.notice;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

/**
 * Announcement request; the filters go in the query.
 */
interface NoticeApi {

    /**
     * Each entry of params becomes one query parameter on this fixed path.
     */
    @GET("/gsdk/notice/announcements")
    Call<NoticeResponse> fetchNotices(@AddCommonParam boolean addCommonParam, @QueryMap Map<String, String> params);
}
