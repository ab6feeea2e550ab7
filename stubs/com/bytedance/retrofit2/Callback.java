package com.bytedance.retrofit2;

/**
 * Stand-in for the outside HTTP client library (package com.bytedance.retrofit2): result of
 * {@link Call#enqueue}. onResponse gets every HTTP answer, onFailure only errors without one.
 */
public interface Callback<T> {
    void onResponse(Call<T> call, SsResponse<T> response);

    void onFailure(Call<T> call, Throwable t);
}
