package com.bytedance.ttgame.module.notice.api;

import android.content.Context;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * Fetches the game's announcements (bulletins) that match the given filters.
 */
public interface INoticeService extends IModuleApi {

    /**
     * params are the filters sent to the server as they are (server_id, game_language,
     * game_region, scene, ...).
     */
    void fetchNotices(Context context, Map<String, String> params, FetchNoticesCallback callback);

    /**
     * NoticeService calls one of these once per fetch; onSuccess can get null when the answer
     * holds no page.
     */
    interface FetchNoticesCallback {
        void onSuccess(ResponseData data);

        void onFail(GSDKError error);
    }
}
