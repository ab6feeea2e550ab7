package gsdk.impl.rn.DEFAULT;

import android.net.Uri;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.ttgame.module.rn.api.IGumihoRequestListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for the pages module's HTTP helper: real requests through okhttp; the answer is handed
 * over as an SsResponse whose body is the text.
 */
public class RnRequestHelper {

    /**
     * Drops key=value of the original url from sb, so that the value appended after it is the one
     * that counts.
     */
    public static StringBuilder appendParam(Uri url, StringBuilder sb, String key) {
        String old = url.getQueryParameter(key);
        if (old == null) {
            return sb;
        }
        String text = sb.toString().replace(key + "=" + Uri.encode(old) + "&", "")
                .replace(key + "=" + old + "&", "");
        return new StringBuilder(text);
    }

    /**
     * Its callers hand the page's params (the query; a form body of a POST or PUT unless isJson is
     * 1, then body is sent as JSON), its headers, the raw body text and isJson, in that order.
     */
    public static void sendRequest(String url, String method, Map<String, String> params, Map<String, String> headers,
                                   String body, int isJson, IGumihoRequestListener listener) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            listener.onFail("bad url " + url);
            return;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        String verb = method == null || method.isEmpty() ? "GET" : method.toUpperCase(java.util.Locale.ROOT);
        boolean withBody = "POST".equals(verb) || "PUT".equals(verb);
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (!withBody) {
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                } else if (isJson != 1) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        if (withBody) {
            builder.method(verb, isJson == 1
                    ? RequestBody.create(body == null ? "" : body, MediaType.parse("application/json")) : form.build());
        } else {
            builder.method(verb, null);
        }
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(15000, TimeUnit.MILLISECONDS).build();
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
                String text = response.body() == null ? "" : response.body().string();
                List<Header> list = new ArrayList<>();
                for (String name : response.headers().names()) {
                    list.add(new Header(name, response.header(name)));
                }
                Response raw = new Response(url, response.code(), response.message(), list,
                        new TypedByteArray("text/plain", text.getBytes()));
                if (response.isSuccessful()) {
                    listener.onSuccess(SsResponse.success(text, raw));
                } else {
                    listener.onFail(response.code() + " " + text);
                }
            }
        });
    }
}
