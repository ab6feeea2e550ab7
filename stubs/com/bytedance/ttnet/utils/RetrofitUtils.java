/*
 * Stand-in for TTNet's Retrofit helper (com.bytedance.ttnet.utils), outside code: an API of the
 * given interface on the given host, through the Retrofit stand-in (which points hosts at the
 * server of the "gsdk.server" setting).
 */
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Retrofit;

public final class RetrofitUtils {

    private RetrofitUtils() {
    }

    public static <S> S createService(String baseUrl, Class<S> service) {
        return new Retrofit.Builder().baseUrl(baseUrl).build().create(service);
    }
}
