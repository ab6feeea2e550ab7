/*
 * Merges cached local data with a network request into one LiveData of Resource. The constructor
 * observes loadFromDb once, and shouldFetch decides between emitting the cached data as success
 * and starting createCall. During the call the cached data is emitted as loading. On success the
 * response is processed and saved on the executor, then loadFromDb is observed again on the main
 * executor and emitted as success with the log id. On failure, onFetchFailed runs and the cached
 * data is emitted as error. setValue skips values equal to the current one.
 */
package com.bytedance.ttgame.main.internal.net;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.bytedance.ttgame.framework.module.util.Objects;

import java.util.concurrent.ExecutorService;

/**
 * resource that fetches its data from the server and save the data in db.
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();
    /**
     * Runs processResponse and saveCallResult off the main thread.
     */
    private final ExecutorService executor;
    /**
     * Used to go back to the main thread, because MediatorLiveData.addSource must be called there.
     */
    private final ExecutorService main;

    public NetworkBoundResource(ExecutorService executor, ExecutorService main) {
        this.executor = executor;
        this.main = main;
        // loadFromDb runs inside this constructor, before any subclass constructor body, so
        // overrides must not rely on fields set in that body.
        LiveData<ResultType> dbSource = loadFromDb();
        // 注册ui观察回调
        result.addSource(dbSource, data -> {
            // 移除来自db的观察者
            result.removeSource(dbSource);
            // shouldFetch receives the first cached value, which may be null. dbSource was removed
            // just before, because MediatorLiveData throws if the same source is added again with
            // a different observer.
            if (shouldFetch(data)) {
                // 如果要从网路加载资源
                fetchFromNetwork(dbSource);
            } else {
                // 否则使用db数据
                result.addSource(dbSource, newData -> setValue(Resource.success(newData)));
            }
        });
    }

    /**
     * Relies on Resource.equals, which ignores throwable and requestUrl, so a new error that
     * differs only in those fields is not emitted.
     */
    private void setValue(Resource<ResultType> newValue) {
        if (!Objects.equals(result.getValue(), newValue)) {
            result.setValue(newValue);
        }
    }

    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        // 从网络加载
        LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        // 先显示从db加载的资源
        result.addSource(dbSource, newData -> setValue(Resource.loading(newData)));
        // 添加网络请求的callback
        result.addSource(apiResponse, response -> {
            // 移除网络请求的回调
            result.removeSource(apiResponse);
            // dbSource is detached before it is re-added on failure or replaced by a fresh
            // loadFromDb on success.
            result.removeSource(dbSource);
            if (response.isSuccessful()) {
                executor.execute(() -> {
                    // 处理response数据
                    RequestType data = processResponse(response);
                    // 返回response数据，处理存到数据库里
                    saveCallResult(data);
                    // 重新注册从db数据加载的回调
                    main.execute(() -> result.addSource(loadFromDb(),
                            newData -> setValue(Resource.success(newData, response.logId))));
                });
            } else {
                // Unlike the success path, processResponse runs on the main thread here, and
                // onFetchFailed gets the processed body, which may be null.
                onFetchFailed(processResponse(response));
                // 如果网络加载出错，显示数据库数据
                result.addSource(dbSource, newData -> setValue(Resource.error(response.errorMessage, newData, response.logId)));
            }
        });
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    // 是否要从网络加载
    protected abstract boolean shouldFetch(@Nullable ResultType data);

    /**
     * 处理从网络回来的response，如果需要的话
     */
    protected RequestType processResponse(ApiResponse<RequestType> response) {
        // By default the raw body is passed on unchanged.
        return response.body;
    }

    /**
     * 从db加载数据
     */
    @MainThread
    protected abstract LiveData<ResultType> loadFromDb();

    /**
     * 请求网络
     */
    @MainThread
    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    /**
     * 网络请求失败后的操作
     */
    @MainThread
    protected void onFetchFailed(RequestType data) {
    }

    /**
     * 将网络结果保存起来
     */
    @WorkerThread
    protected abstract void saveCallResult(RequestType item);
}
