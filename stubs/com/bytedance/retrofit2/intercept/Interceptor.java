package com.bytedance.retrofit2.intercept;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;

/**
 * Stand-in for the outside HTTP client library (package com.bytedance.retrofit2): sees each
 * request before it is sent and may replace it; proceed() hands it on. The answer it returns has
 * the raw body (TypedInput), converted only after the last interceptor.
 */
public interface Interceptor {
    SsResponse<?> intercept(Chain chain) throws Exception;

    interface Chain {
        Request request();

        SsResponse<?> proceed(Request request) throws Exception;
    }
}
