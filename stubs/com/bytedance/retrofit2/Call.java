package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Request;

/**
 * Stand-in for the outside HTTP client library (package com.bytedance.retrofit2): one HTTP call
 * of an API interface made by {@link Retrofit#create}. Real HTTP through okhttp.
 */
public interface Call<T> {

    /** Sends the request on the calling thread. Failures are thrown unchecked. */
    SsResponse<T> execute();

    /** Sends the request in the background; the callback runs on the main thread. */
    void enqueue(Callback<T> callback);

    Request request();

    /** True once execute or enqueue was called. */
    boolean isExecuted();

    /** Stops the request; a call not answered yet then fails. */
    void cancel();

    boolean isCanceled();
}
