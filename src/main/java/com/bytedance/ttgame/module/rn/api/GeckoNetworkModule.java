/*
 * Carries out GET, form POST, JSON POST and streaming download requests for c. Each call builds a
 * fresh retrofit instance for the target URL, creates IRnEngineNetworkApi on it and executes the
 * call synchronously. The three request methods send the BRNManager common params as a query map
 * and turn the response into a d holding the header map, the body (only when the status is 200),
 * the status code and the error body's toString(). On an exception or a null response they return
 * a d with empty headers, a null body and a per-method negative code, while downloadFile throws
 * instead.
 */
package com.bytedance.ttgame.module.rn.api;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.geckox.buffer.stream.b;
import com.bytedance.geckox.net.c;
import com.bytedance.geckox.net.d;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GeckoNetworkModule implements c {

    @Override
    public d doGet(String url) {
        try {
            SsResponse<String> response = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                    .createNewRetrofit(url)
                    .create(IRnEngineNetworkApi.class)
                    .getRequestGet(true, url, null,
                            null,
                            null, BRNManager.newInstance().getCommonParams()
                    )
                    .execute();
            // A null response falls through to the error result below; a non-200 status such as
            // 404 keeps its real code but yields a null body.
            if (response != null) {
                return new d(
                        headers(response.headers()),
                        response.code() == HttpURLConnection.HTTP_OK ? response.body() : null,
                        response.code(),
                        response.errorBody() != null ? response.errorBody().toString() : ""
                );
            }
        } catch (Exception ignore) {
        }
        // Reached after an exception or a null response; -401 marks a GET failure, while the POST
        // methods use -400 and -402.
        return new d(new HashMap<String, String>(), null, -401, "error happened");
    }

    /**
     * Flattens the header list into a map, and null input gives null. With duplicate names the
     * later header wins, so two Set-Cookie headers leave only the second value. An exception
     * mid-loop returns the headers copied so far.
     */
    private Map<String, String> headers(List<Header> list) {
        if (list == null) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        try {
            for (Header header : list) {
                map.put(header.getName(), header.getValue());
            }
        } catch (Exception ignore) {
        }
        return map;
    }

    @Override
    public d doPost(String url, List<Pair<String, String>> params) {
        try {
            IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                    .createNewRetrofit(url);
            Map<String, String> paramsMap = new HashMap<String, String>();
            // Null params send an empty form; a repeated key keeps the value of its last pair.
            if (params != null) {
                for (Pair<String, String> pair : params) {
                    paramsMap.put(pair.first, pair.second);
                }
            }

            SsResponse<String> response = retrofit.create(IRnEngineNetworkApi.class)
                    .getRequestPost(true, url, null,
                            paramsMap, null, BRNManager.newInstance().getCommonParams()
                    )
                    .execute();
            if (response != null) {
                return new d(
                        headers(response.headers()),
                        response.code() == HttpURLConnection.HTTP_OK ? response.body() : null,
                        response.code(),
                        response.errorBody() != null ? response.errorBody().toString() : ""
                );
            }
        } catch (Exception ignore) {
        }
        return new d(new HashMap<String, String>(), null, -400, "error happened");
    }

    @Override
    public d doPost(String url, String json) {
        try {
            IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                    .createNewRetrofit(url);
            // A null or empty json string is sent as an empty body, still typed as UTF-8 JSON.
            SsResponse<String> response = retrofit.create(IRnEngineNetworkApi.class)
                    .getRequestPostJSON(true, url, null,
                            RequestBody.create(MediaType
                                            .parse("application/json; charset=utf-8"),
                                    TextUtils.isEmpty(json) ? "" : json
                            ), null,
                            BRNManager.newInstance().getCommonParams()
                    )
                    .execute();
            if (response != null) {
                return new d(
                        headers(response.headers()),
                        response.code() == HttpURLConnection.HTTP_OK ? response.body() : null,
                        response.code(),
                        response.errorBody() != null ? response.errorBody().toString() : ""
                );
            }
        } catch (Exception ignore) {
        }
        return new d(new HashMap<String, String>(), null, -402, "error happened");
    }

    /**
     * Streams the body at url into downloadWriter in chunks, passing maxSize as the request's
     * maximum length and adding no common params. Any failure, including a null response or body,
     * is rethrown as a RuntimeException.
     */
    @Override
    public void downloadFile(String url, long maxSize, b downloadWriter) {
        BufferedInputStream inputStream = null;
        // Stays 0 in the error message when the call fails before a response code is read.
        int code = 0;
        try {
            SsResponse<TypedInput> response = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                    .createNewRetrofit(url)
                    .create(IRnEngineNetworkApi.class)
                    .downloadFile(false, maxSize, url, null, null, null)
                    .execute();
            code = response.code();
            inputStream = new BufferedInputStream(response.body().in());
            byte[] buffer = new byte[2048];
            int readBytes;
            // Each read hands only readBytes to the writer, so a 5000-byte body can arrive as
            // chunks of 2048, 2048 and 904.
            while ((readBytes = inputStream.read(buffer, 0, buffer.length)) != -1) {
                downloadWriter.write(buffer, 0, readBytes);
            }
        } catch (Exception e) {
            throw new RuntimeException("downloadFile failed, code: " + code + ", url:" + url + ", caused by:" + e.getMessage(), e);
        } finally {
            // Runs on success and failure alike; inputStream is still null if the request failed
            // before the body was opened.
            com.bytedance.geckox.utils.d.close(inputStream);
        }
    }
}
