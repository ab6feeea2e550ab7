/*
 * Posts a list of event keys, plus optional business parameters, to the push server's event-sync
 * URL and reports whether the server answered with message "success". The public method only
 * delegates to the private one. That method rejects main-thread calls and empty input, appends the
 * common HTTP parameters to the URL, sends the events as form pairs, and parses the JSON reply.
 * Every failure path, including any thrown exception, is logged and yields false.
 */
package com.bytedance.push.event.sync;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.support.PushSupporter;
import com.bytedance.common.utility.NetworkClient;
import com.bytedance.push.interfaze.EventSyncService;
import com.bytedance.push.utils.Logger;
import com.ss.android.pushmanager.PushUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventSyncServiceImpl implements EventSyncService {


    private final String logTag = "EventSyncServiceImpl";

    @Override
    public boolean syncEvents(List<String> eventKeys, Map<String, String> bizParams) {
        return syncEventToPushServerInternal(eventKeys, bizParams);
    }


    private boolean syncEventToPushServerInternal(List<String> eventKeys, Map<String, String> bizParams) {
        // The post below blocks on the network, so a call from the main thread returns false
        // without sending anything.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.e(logTag, "[" + "syncEventToPushServerInternal" + "]" + "don't invoke cur method in main thread! ");
            return false;
        }
        if (eventKeys == null || eventKeys.isEmpty()) { //参数非法
            Logger.e(logTag, "[" + "syncEventToPushServerInternal" + "]" + "events is empty,not request! ");
            return false;
        }

        //发起网络请求
        Map<String, String> params = PushSupporter.getInstance().getPushCommonParamService().getHttpCommonParams();
        String url = PushUrls.getEventSyncUrl();
        NetworkClient.RequestOptions options = new NetworkClient.RequestOptions();
        // The common parameters are appended to the URL on the next line instead, so the client is
        // told not to add them itself.
        options.addCommonParams = false;
        url = com.ss.android.message.util.NetworkUtils.addUrlParam(url, params);
        try {
            JSONArray jsonArray = new JSONArray();
            for (String event : eventKeys) { //注入data
                jsonArray.put(event);
            }
            List<Pair<String, String>> requestList = new ArrayList<>();
            // All keys travel in one field as a JSON array: keys a and b give event=["a","b"].
            requestList.add(new Pair<String, String>("event", jsonArray.toString()));
            if (bizParams != null && !bizParams.isEmpty()) {
                for (Map.Entry<String, String> entry : bizParams.entrySet()) {
                    // Business pairs are added after the event field; a map key named "event" adds
                    // a second pair rather than replacing the first.
                    requestList.add(new Pair<String, String>(entry.getKey(), entry.getValue()));
                }
            }
            String result = com.bytedance.common.support.impl.DefaultNetworkClient.getInstance().post(url, requestList, com.ss.android.message.util.NetworkUtils.addNetworkTagToHeader(null), options);
            //解析结果
            if (TextUtils.isEmpty(result)) {
                Logger.e(logTag, "[" + "syncEventToPushServerInternal" + "]" + "request failed because server return empty");
                return false;
            } else if (TextUtils.equals("success", new JSONObject(result).optString("message"))) {
                Logger.d(logTag, "[" + "syncEventToPushServerInternal" + "]" + "request success");
                return true;
            } else {
                Logger.e(logTag, "[" + "syncEventToPushServerInternal" + "]" + "request failed because server response is not success");
                return false;
            }
        } catch (Throwable e) {
            // This code is used in the log when the error is not an HTTP response error; otherwise
            // the HTTP status code replaces it.
            int errorCode = -100; //-100为其他错误
            if (e instanceof com.bytedance.common.utility.HttpResponseException) {
                errorCode = ((com.bytedance.common.utility.HttpResponseException) e).getResponseCode();
            }
            String errorMsg = e.getMessage();
            Logger.e(logTag, "[" + "syncEventToPushServerInternal" + "]" + String.format("request failed,errorCode: %s errorMsg: %s", errorCode, errorMsg));
            return false;
        }
    }

}
