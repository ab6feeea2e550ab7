/*
 * Adapts an OkHttp call to the engine's NetworkCall interface. enqueue forwards OkHttp's callbacks
 * to a NetworkCallback and turns the response body into either a String or a Gson-parsed object of
 * the class given at construction. The status queries and cancel delegate to the wrapped call.
 */
package com.bytedance.ttgame.module.rn.network;

import android.util.Log;

import com.bytedance.ttgame.engine.network.NetworkCallback;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ReactOKhttpRequest<T> implements NetworkCall<T> {
    /**
     * May be null; enqueue then never calls the callback, cancel does nothing and both status
     * queries answer false.
     */
    Call netCalls;
    Class<T> clazz;
    public ReactOKhttpRequest(Call netCall, Class<T> clazz) {
        this.netCalls = netCall;
        this.clazz = clazz;
    }
    @Override
    public void enqueue(final NetworkCallback<T> gumihocall) {
        if (netCalls != null) {
            netCalls.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    gumihocall.onFailure(ReactOKhttpRequest.this, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once as text and logged at error level; that same string is
                    // passed on unchanged when clazz is String, or parsed otherwise.
                    final String data = response.body().string();
                    Object finalData = data;
                    Log.e("mikexxx response", data + "");
                    // A Gson parse error, or an exception thrown by the callback's own onResponse,
                    // goes to onFailure instead of escaping to OkHttp, so a callback can hear
                    // onFailure after a partly run onResponse.
                    try {
                        if (clazz != String.class) {
                            finalData = new Gson().fromJson(data, clazz);
                        }
                        gumihocall.onResponse(ReactOKhttpRequest.this, finalData, response.code());

                    } catch (Exception e) {
                        gumihocall.onFailure(ReactOKhttpRequest.this, e);
                    }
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
