/*
 * Sends an HTTP request for the React Native layer through ApiRequester and reports the outcome to
 * an HttpRequestListener. sendRequest picks one of three request shapes: a form post, a body post,
 * or a GET with the parameters in the URL. Each asks for a String result and passes the BRNManager
 * common parameters along. A non-null options map selects requestNetworkWithTimeout, otherwise
 * requestNetworkWithOptions. onSuccess carries the body, onFail a message for network failures,
 * and onError an empty URL or an exception thrown while enqueueing.
 */
package com.bytedance.ttgame.module.rn.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.engine.api.ApiRequester;
import com.bytedance.ttgame.engine.network.NetworkCall;
import com.bytedance.ttgame.engine.network.NetworkCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RNHttpRequestUtil {

    public static void sendRequest(String url, String method, Map<String, String> params,
                                   Map<String, String> headers, String body, int postType, HttpRequestListener listener) {
        sendRequest(url, method, params, headers, body, postType, null, listener);
    }


    public static void sendRequest(String url, String method, Map<String, String> params,
                                   Map<String, String> headers, String body, int postType, HashMap options, HttpRequestListener listener) {

        // Without a listener nothing could be reported, so no request is sent.
        if (listener == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            listener.onError(new Exception("url is empty"));
            return;
        }

        // A missing method means GET. Only the exact strings post and POST select a post, so a
        // value such as Post is sent as a GET.
        String newMethod = TextUtils.isEmpty(method) ? "get" : method;
        Map<String, String> newParams = params == null ? new HashMap<String, String>() : params;
        NetworkCall<String> call;
        if ("post".equals(newMethod) || "POST".equals(newMethod)) {
            // postType 0 sends newParams as form fields and ignores body. Any other value sends
            // body, empty when missing, and leaves params out.
            if (postType == 0) {

                call = options != null ? ApiRequester.requestNetworkWithTimeout(true, true,
                        url, null, newParams,
                        BRNManager.newInstance().getCommonParams(), String.class, null, headers,
                        null, true, options) : ApiRequester.requestNetworkWithOptions(true, true, url,
                        null, newParams,
                        BRNManager.newInstance().getCommonParams(), String.class, null, headers,
                        null, true);
            } else {
                String newBody = TextUtils.isEmpty(body) ? "" : body;
                call = options != null ? ApiRequester.requestNetworkWithTimeout(true, false, url,
                        null, null,
                        BRNManager.newInstance().getCommonParams(), String.class, null, headers, newBody,
                        true, options) : ApiRequester.requestNetworkWithOptions(true, false, url,
                        null, null,
                        BRNManager.newInstance().getCommonParams(), String.class, null, headers,
                        newBody, true);
            }
        } else {

            String requestUrl = addCommonParams(url, newParams);
            call = options != null ? ApiRequester.requestNetworkWithTimeout(false, false, requestUrl, null, null,
                    BRNManager.newInstance().getCommonParams(), String.class, null, headers, null, true,
                    options) : ApiRequester.requestNetworkWithOptions(false, false, requestUrl, null, null,
                    BRNManager.newInstance().getCommonParams(), String.class, null, headers, null, true);
        }

        // Exceptions thrown synchronously by enqueue go to onError; this includes the
        // NullPointerException when ApiRequester returned no call. Later network failures arrive
        // through onFailure instead.
        try {
            call.enqueue(new NetworkCallback<String>() {

                @Override
                public void onResponse(NetworkCall<String> networkCall, String response, int code) {
                    // The HTTP status code is not passed on; any response delivered here counts as
                    // success.
                    listener.onSuccess(response);
                }

                @Override
                public void onFailure(NetworkCall<String> networkCall, Throwable e) {
                    String message = e == null ? "unknown reason" : e.getMessage();
                    listener.onFail("network request error " + message);
                }
            });
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * Joins the URL the same way as ReactOKhttpRequestClient.addCommonParams, but for String
     * values: '?' if the URL has none, '&' otherwise, then the pairs formatted by NetworkUtils. A
     * null map throws.
     */
    public static String addCommonParams(String url, Map<String, String> commonParams) {
        StringBuilder stringBuilder = new StringBuilder(url);
        int index = stringBuilder.toString().indexOf('?');
        if (index < 0) {
            stringBuilder.append("?");
        } else {
            stringBuilder.append("&");
        }
        List<Pair<String, String>> queryParamsList = new ArrayList<>();
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            queryParamsList.add(new Pair<>(entry.getKey(), String.valueOf(entry.getValue())));
        }
        String queryParams = com.bytedance.react.framework.NetworkUtils.format(queryParamsList, "UTF-8");
        stringBuilder.append(queryParams);
        return stringBuilder.toString();
    }

    public interface HttpRequestListener {
        void onSuccess(Object response);

        void onFail(String msg);

        void onError(Exception exception);
    }
}
