package com.bytedance.ttgame.module.cloud;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.module.database.DatabaseLogger;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.database.api.RequestCloudDao;
import com.bytedance.ttgame.module.database.api.RequestCloudData;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests the cloud configuration of the channel and keeps the answer in the store the database
 * service chose. One request runs at a time.
 */
public class CloudRepository {

    public static final int STATE_IDLE = 0;
    public static final int STATE_REQUESTING = 1;

    /**
     * Only the IDLE to REQUESTING swap starts a request; every outcome sets it back before the
     * callback runs, so a callback may request again.
     */
    private final AtomicInteger requestState = new AtomicInteger(STATE_IDLE);

    /**
     * Public, so the state can be moved from outside; while it is REQUESTING every request returns
     * at once.
     */
    public boolean compareAndSetRequestState(int current, int next) {
        return requestState.compareAndSet(current, next);
    }

    /**
     * onSuccess with the server data on a code-0 answer, otherwise onFailed with the stored data
     * (null when none).
     */
    public void requestCloudInfo(final ICallback<RequestCloudData> callback) {
        // A call made while another runs returns without ever invoking its callback.
        if (!compareAndSetRequestState(STATE_IDLE, STATE_REQUESTING)) {
            DatabaseLogger.d("gsdk_request_cloud", "request cloud is running");
            return;
        }
        IRetrofitService retrofitService = ModuleManager.INSTANCE.getService(IRetrofitService.class);
        CloudApi api = retrofitService.createAccountGsdkRetrofit().create(CloudApi.class);
        Map<String, String> map = new HashMap<>();
        map.put("channel_id", ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
        // Either host gets the same channel_id map; only the endpoint differs.
        Call<RequestCloudResponse> call = retrofitService.useAccountPrivatizationHost()
                ? api.requestCloudWithCallPrivatization(map) : api.requestCloudWithCall(map);
        call.enqueue(new Callback<RequestCloudResponse>() {
            @Override
            public void onResponse(Call<RequestCloudResponse> call, SsResponse<RequestCloudResponse> response) {
                RequestCloudResponse body = response == null ? null : response.body();
                // Success needs a 2xx answer with a body, code 0 and data; anything else falls to
                // fail.
                if (response != null && response.isSuccessful() && body != null && body.code == 0 && body.data != null) {
                    RequestCloudDao dao = dao();
                    // Without a database the data is not stored, yet the call still succeeds.
                    if (dao != null) {
                        dao.insert(body.data);
                    }
                    requestState.set(STATE_IDLE);
                    callback.onSuccess(body.data);
                } else {
                    // reason is "no answer" without a body, else the code and message,
                    // space-separated.
                    fail(callback, body == null ? "no answer" : body.code + " " + body.message);
                }
            }

            @Override
            public void onFailure(Call<RequestCloudResponse> call, Throwable t) {
                fail(callback, String.valueOf(t));
            }
        });
    }

    private void fail(ICallback<RequestCloudData> callback, String reason) {
        DatabaseLogger.d("gsdk_request_cloud", "request cloud failed: " + reason);
        RequestCloudData stored = null;
        // A failed read is only logged, so onFailed is still called, with null.
        try {
            RequestCloudDao dao = dao();
            stored = dao == null ? null : dao.getLastWithThread();
        } catch (Exception e) {
            DatabaseLogger.d("gsdk_request_cloud", "read stored cloud failed: " + e);
        }
        requestState.set(STATE_IDLE);
        callback.onFailed(stored);
    }

    private static RequestCloudDao dao() {
        IDatabaseService databaseService = ModuleManager.INSTANCE.getService(IDatabaseService.class);
        return databaseService == null ? null : databaseService.requestCloudDao();
    }
}
