package com.bytedance.ttgame.module.notice;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.notice.api.INoticeService;
import com.bytedance.ttgame.module.notice.api.Image;
import com.bytedance.ttgame.module.notice.api.Notice;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gsdk.impl.main.DEFAULT.AnnouncementRequester;
import gsdk.impl.main.DEFAULT.GsdkErrorFactory;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Fetches announcements from the game server.
 */
public class NoticeService implements INoticeService {
    private static final String TAG = "gsdk_notice_service";
    /** Code of a request that got no answer, as GsdkErrorFactory knows it. */
    private static final int NETWORK_ERROR = -80000;

    /**
     * One monitor per service instance; fetchNotices reports its entry and exit to it.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void fetchNotices(Context context, Map<String, String> params, FetchNoticesCallback callback) {
        // The matching exit is reported at the end of this method, once the request is queued and
        // before any answer arrives.
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.module.notice.api.INoticeService", "com.bytedance.ttgame.module.notice.NoticeService", "fetchNotices", new String[]{"android.content.Context", "java.util.Map", "com.bytedance.ttgame.module.notice.api.INoticeService$FetchNoticesCallback"}, "void");
        // Keys missing from params are passed on as null.
        AnnouncementRequester.INSTANCE.requestAnnouncement(params.get("game_region"), params.get("game_language"));
        NoticeApi api = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(NoticeApi.class);
        api.fetchNotices(true, params).enqueue(new Callback<NoticeResponse>() {
            @Override
            public void onResponse(Call<NoticeResponse> call, SsResponse<NoticeResponse> response) {
                // A failed HTTP status and an empty body both become the network error code, not a
                // server code.
                NoticeResponse body = response != null && response.isSuccessful() ? response.body() : null;
                if (body == null) {
                    callback.onFail(GsdkErrorFactory.createGsdkError(NETWORK_ERROR, "response not success", null));
                    return;
                }
                // An answer the server itself marks as failed keeps the server's code and message.
                if (!body.isSuccess()) {
                    callback.onFail(GsdkErrorFactory.createGsdkError(body.code, body.message, null));
                    return;
                }
                // Images are parsed before the page goes to the caller; null notices are skipped
                // but stay in the list.
                if (body.data != null && body.data.getData() != null) {
                    for (Notice notice : body.data.getData()) {
                        if (notice != null) {
                            notice.setImageList(parseImages(notice.getImageInfoJson()));
                        }
                    }
                }
                // body.data may be null here, and onSuccess then gets null.
                callback.onSuccess(body.data);
            }

            @Override
            public void onFailure(Call<NoticeResponse> call, Throwable t) {
                Timber.tag(TAG).w(t, "fetch notices failed");
                // Transport failures share the code of an unusable answer; the throwable's text
                // goes into the detail.
                callback.onFail(GsdkErrorFactory.createGsdkError(NETWORK_ERROR, t.getMessage(), t.toString()));
            }
        });
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.module.notice.api.INoticeService", "com.bytedance.ttgame.module.notice.NoticeService", "fetchNotices", new String[]{"android.content.Context", "java.util.Map", "com.bytedance.ttgame.module.notice.api.INoticeService$FetchNoticesCallback"}, "void");
    }

    /**
     * The image info is a JSON array of images; anything else gives no images.
     */
    private static List<Image> parseImages(String imageInfoJson) {
        // Null or empty text gives a null list, not an empty one.
        if (TextUtils.isEmpty(imageInfoJson)) {
            return null;
        }
        try {
            return new Gson().fromJson(imageInfoJson, new TypeToken<List<Image>>() {}.getType());
        } catch (RuntimeException e) {
            Timber.tag(TAG).w(e, "bad image info: %s", imageInfoJson);
            return null;
        }
    }
}
