package com.bytedance.ttgame.main.internal.net;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Resource that only fetches its data from the server; nothing is saved. The call is made when
 * asLiveData is first asked for, which then gives LOADING and one SUCCESS or ERROR.
 */
public abstract class NetworkOnlyBoundResource<RequestType> {
    private final MediatorLiveData<Resource<RequestType>> result = new MediatorLiveData<>();
    private boolean started;

    private void fetchFromNetwork() {
        LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        // LOADING is set before the source is added, so it goes out before an answer the call's
        // LiveData already holds.
        result.setValue(Resource.loading(null));
        result.addSource(apiResponse, response -> {
            // Removed at the first answer, so only one SUCCESS or ERROR follows even if the call's
            // LiveData emits again.
            result.removeSource(apiResponse);
            if (response.isSuccessful()) {
                result.setValue(Resource.success(response.body, response.logId));
            } else {
                result.setValue(Resource.error(response.errorMessage, response.body, response.logId));
            }
        });
    }

    @MainThread
    public LiveData<Resource<RequestType>> asLiveData() {
        // Later calls get the same LiveData with no second request. Main thread only, so the flag
        // needs no lock.
        if (!started) {
            started = true;
            fetchFromNetwork();
        }
        return result;
    }

    /**
     * 请求网络
     */
    @MainThread
    protected abstract LiveData<ApiResponse<RequestType>> createCall();
}
