/*
 * Adapts a TTNet Retrofit-style call to the engine's NetworkCall interface, in the same way as the
 * OkHttp adapter. The wrapped call's String body reaches the NetworkCallback unchanged, or parsed
 * by Gson into the class given at construction. The status queries and cancel delegate to the
 * wrapped call. With a null call, enqueue never reports back and both queries answer false.
 */
package com.bytedance.ttgame.module.rn.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.google.gson.Gson;

public class ReactTTNetRequest<T> implements NetworkCall<T> {
    Call netCalls;
    Class<T> clazz;
    public ReactTTNetRequest(Call netCall, Class<T> clazz) {
        this.netCalls = netCall;
        this.clazz = clazz;
    }
    @Override
    public void enqueue(final NetworkCallback<T> gumihocall) {
        if (netCalls != null) {
            // The raw Call type lets a Callback<String> be attached without a compile-time check
            // that the call really yields String bodies.
            netCalls.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                    // A null response or null body is reported through onFailure.
                    if (response != null && response.body() != null) {
                        String body = response.body();
                        Object finalData = body;
                        try {
                            if (clazz != String.class) {
                                finalData = new Gson().fromJson(body, clazz);
                            }
                            // Gson parse errors and exceptions thrown from the callback's
                            // onResponse both end in onFailure, so the callback may hear onFailure
                            // after a partly run onResponse.
                            gumihocall.onResponse(ReactTTNetRequest.this, (T) finalData, response.code());
                        } catch (Exception e) {
                            gumihocall.onFailure(ReactTTNetRequest.this, e);
                        }
                    } else {
                        gumihocall.onFailure(ReactTTNetRequest.this, new IllegalStateException("empty response"));
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable e) {
                    gumihocall.onFailure(ReactTTNetRequest.this, e);
                }


            });
        }
    }

    @Override
    public boolean isExecuted() {
        if (netCalls != null) {
            return netCalls.isExecuted();
        }
        return false;
    }


    @Override
    public void cancel() {
        try {
            if (netCalls != null) {
                netCalls.cancel();
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public boolean isCanceled() {
        if (netCalls != null) {
            return netCalls.isCanceled();
        }
        return false;
    }
}
