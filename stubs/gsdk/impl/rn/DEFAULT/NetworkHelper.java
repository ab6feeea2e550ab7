package gsdk.impl.rn.DEFAULT;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.module.rn.api.IGumihoRequestListener;
import com.bytedance.ttgame.rn.market.ICommonResponseListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the pages module's network helper of the Gumiho bridge: a GET or POST (a JSON body
 * when isJson is 1, else the params as a form) through RnRequestHelper.
 */
public class NetworkHelper {
    public static void request(String url, String type, Map params, Map headers, String rawParams, int isJson,
                               ICommonResponseListener<SsResponse> listener) {
        Map<String, String> query = new HashMap<>();
        if (params != null && !(isJson == 1 && "post".equalsIgnoreCase(type))) {
            for (Object key : params.keySet()) {
                query.put(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }
        Map<String, String> head = new HashMap<>();
        if (headers != null) {
            for (Object key : headers.keySet()) {
                head.put(String.valueOf(key), String.valueOf(headers.get(key)));
            }
        }
        String body = isJson == 1 ? rawParams : null;
        RnRequestHelper.sendRequest(url, type, query, head, body, isJson, new IGumihoRequestListener() {
            @Override
            public void onSuccess(Object result) {
                SsResponse response = (SsResponse) result;
                listener.onSuccess(response.code(), response);
            }

            @Override
            public void onFail(String message) {
                int code = -1;
                try {
                    code = Integer.parseInt(message.split(" ")[0]);
                } catch (NumberFormatException ignored) {
                }
                listener.onFailed(code, new StatusException(code, message));
            }

            @Override
            public void onError(Exception e) {
                listener.onFailed(-1, e);
            }
        });
    }

    /**
     * {"statusCode": code, "message": text} for an HTTP error, {"message": text} otherwise.
     */
    public static JSONObject parseError(Throwable error) {
        JSONObject json = new JSONObject();
        if (error instanceof StatusException) {
            JsonHelper.put(json, "statusCode", ((StatusException) error).code);
        }
        JsonHelper.put(json, "message", error == null ? "" : String.valueOf(error.getMessage()));
        return json;
    }

    static class StatusException extends Exception {
        final int code;

        StatusException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
