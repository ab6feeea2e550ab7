package com.bytedance.retrofit2.adapter.rxjava2;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.SsResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Stand-in for the HTTP client library's RxJava 2 call adapter (outside code): lets API methods
 * return Observable&lt;T&gt; or Single&lt;T&gt;. Each subscription sends the call once, on the
 * subscribing thread, and emits the answer body; an HTTP error status fails it with an IOException.
 */
public final class RxJava2CallAdapterFactory extends CallAdapter.Factory {

    public static RxJava2CallAdapterFactory create() {
        return new RxJava2CallAdapterFactory();
    }

    private RxJava2CallAdapterFactory() {
    }

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = getRawType(returnType);
        if (raw != Observable.class && raw != Single.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException(raw.getSimpleName() + " needs a body type: " + returnType);
        }
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        final boolean single = raw == Single.class;
        return new CallAdapter<Object>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                return single ? Single.fromCallable(() -> body(call)) : Observable.fromCallable(() -> body(call));
            }
        };
    }

    private static Object body(Call<Object> call) throws IOException {
        SsResponse<Object> response = call.execute();
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " " + call.request().getUrl());
        }
        return response.body();
    }
}
