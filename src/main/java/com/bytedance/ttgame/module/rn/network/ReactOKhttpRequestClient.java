/*
 * Builds OkHttp Request objects for the React Native layer from flags, parameter maps, headers and
 * a raw body, and holds one lazily created OkHttpClient behind getInstance. request copies every
 * header first, then picks a branch by isCustomParams, isPost and isCommonParams. The branches
 * give a form post, a GET URL with query parameters, or a JSON post whose query string comes from
 * addCommonParams. The shared common parameters come from BRNManager, with an access_token entry
 * laid on top. Flag combinations that no branch handles give null, so callers must check the
 * result.
 */
package com.bytedance.ttgame.module.rn.network;

import android.util.Pair;

import com.bytedance.react.framework.core.BRNManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ReactOKhttpRequestClient {
    /**
     * Created on the first getInstance call together with its client; later calls return the same
     * object.
     */
    private static ReactOKhttpRequestClient mOKhttpRequestClient;
    private OkHttpClient client;


    public static ReactOKhttpRequestClient getInstance() {
        if (mOKhttpRequestClient == null) {
            mOKhttpRequestClient = new ReactOKhttpRequestClient();
            mOKhttpRequestClient.initClient();
        }
        return mOKhttpRequestClient;
    }

    private void initClient() {
        client = new OkHttpClient();
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Which inputs are read depends on the flags: paramsMapString for form posts, paramsMap plus
     * commonParams for the plain GET branch, and content plus commonParams for the JSON post.
     */
    public Request request(boolean isPost, boolean isCommonParams, String requestUrl, Map<String, Object> paramsMap, Map<String, String> paramsMapString, Map<String, Object> commonParams,
                           Object tag, Map<String, String> headsMap, String content, boolean isString, boolean isCustomParams) {
        Request.Builder requestBuilder = new Request.Builder();
        if (headsMap != null && headsMap.size() > 0) {
            for (String headKey : headsMap.keySet()) {
                requestBuilder.addHeader(headKey, headsMap.get(headKey));
            }
        }

        if (!isCustomParams) {
            if (isPost) {
                // Form post: the caller's paramsMapString entries go in first, then the BRNManager
                // common parameters with access_token. A null paramsMapString, or a null value in
                // it, throws NullPointerException.
                if (isCommonParams) {
                    Map<String, String> params = paramsMapString;
                    // 公共参数得自己接自己加
                    FormBody.Builder builder = new FormBody.Builder();
                    Request request = requestBuilder.url(requestUrl).build();
                    FormBody oldFormBody = (FormBody) request.body();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        builder.add(String.valueOf(entry.getKey()), entry.getValue().toString());
                    }
                    Map<String, String> allParams = new HashMap<>();
                    allParams.putAll(BRNManager.newInstance().getCommonParams());
                    // Put after putAll, so this fixed value replaces any access_token the common
                    // parameters already carry.
                    allParams.put("access_token","$123");

                    if (allParams.size() > 0) {
                        for (Map.Entry<String, String> entry : allParams.entrySet()) {
                            builder.add(String.valueOf(entry.getKey()), entry.getValue().toString());
                        }
                    }
                    FormBody formBody = builder.build();
                    return request.newBuilder().post(formBody).build();
                }
            } else if (!isCommonParams) {
                Map<String, Object> params = paramsMap;
                HttpUrl url = HttpUrl.parse(requestUrl);
                HttpUrl.Builder builder = url.newBuilder();
                if (params != null) {
                    for (String key : params.keySet()) {
                        builder.addQueryParameter(key, String.valueOf(params.get(key)));
                    }
                }

                Map<String, String> allParams = new HashMap<>();

                allParams.putAll(BRNManager.newInstance().getCommonParams());
                allParams.put("access_token","$123");

                if (allParams.size() > 0) {
                    for (Map.Entry<String, String> entry : allParams.entrySet()) {
                        builder.addQueryParameter(String.valueOf(entry.getKey()), entry.getValue().toString());
                    }
                }
                if (commonParams != null && commonParams.size() > 0) {
                    for (Map.Entry<String, Object> entry : commonParams.entrySet()) {
                        builder.addQueryParameter(String.valueOf(entry.getKey()), entry.getValue().toString());
                    }
                }

                requestBuilder.url(builder.build());
                return requestBuilder.build();
            }
        } else {
            if (isPost) {
                if (isCommonParams) {
                    Map<String, String> params = paramsMapString;
                    FormBody.Builder builder = new FormBody.Builder();
                    Request request = requestBuilder.url(requestUrl).build();
                    FormBody oldFormBody = (FormBody) request.body();
                    // If paramsMapString is empty, formBody stays an empty form body.
                    FormBody formBody = builder.build();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Each pass rebuilds the form from the same builder, so the last build
                        // holds every entry added so far.
                        formBody = builder.add(String.valueOf(entry.getKey()), entry.getValue().toString()).build();
                    }
                    return request.newBuilder().post(formBody).build();

                } else {
                    String url = addCommonParams(requestUrl, commonParams);
                    Request request = requestBuilder.url(url).build();
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
                    return request.newBuilder().post(body).build();
                }
            } else {
                return requestBuilder.url(requestUrl).build().newBuilder().get().build();
            }
        }


        // Reached when isCustomParams is false and exactly one of isPost and isCommonParams is
        // true.
        return null;
    }

    public static String addCommonParams(String url, Map<String, Object> commonParams) {
        StringBuilder stringBuilder = new StringBuilder(url);
        int index = stringBuilder.toString().indexOf('?');
        if (index < 0) {
            stringBuilder.append("?");
        } else {
            stringBuilder.append("&");
        }
        List<Pair<String, String>> queryParamsList = new ArrayList<>();
        for (Map.Entry<String, Object> entry : commonParams.entrySet()) {
            queryParamsList.add(new Pair<>(entry.getKey(), String.valueOf(entry.getValue())));
        }
        String queryParams = com.bytedance.react.framework.NetworkUtils.format(queryParamsList, "UTF-8");
        stringBuilder.append(queryParams);
        return stringBuilder.toString();
    }
}
