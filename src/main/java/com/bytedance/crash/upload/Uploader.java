package com.bytedance.crash.upload;

import android.net.Uri;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.entity.CrashLog;
import com.bytedance.crash.util.LogUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Posts reports as JSON through the SDK's HTTP client. The call blocks: it runs on the crash
 * monitor's thread, or on the crashing thread before the process goes.
 */
public final class Uploader {

    interface Api {
        @POST
        Call<String> post(@Url String url, @Body TypedByteArray body);
    }

    private Uploader() {
    }

    /**
     * True when the server answered 2xx.
     */
    public static boolean upload(String url, JSONObject json) {
        // With no address set or no report, nothing is sent.
        if (url == null || json == null) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            Api api = new Retrofit.Builder()
                    .baseUrl(uri.getScheme() + "://" + uri.getEncodedAuthority() + "/")
                    .build()
                    .create(Api.class);
            // The body is the report as UTF-8 JSON bytes with that content type.
            SsResponse<String> response = api.post(url, new TypedByteArray("application/json; charset=utf-8",
                    json.toString().getBytes(StandardCharsets.UTF_8))).execute();
            // A null response or a non-2xx code returns false; the code is only logged.
            if (response != null && response.isSuccessful()) {
                return true;
            }
            LogUtils.i("upload answered " + (response == null ? "nothing" : response.code()));
        } catch (Throwable t) {
            LogUtils.w(t);
        }
        return false;
    }

    /**
     * Uploads a report to the address of its type and, once the server took it, tells the
     * app's CrashUploadHandler.
     */
    public static boolean uploadReport(CrashType type, CrashLog log) {
        // The header's ids go into the address's query.
        boolean ok = upload(UrlBuilder.buildUploadUrl(type, log.getJson().optJSONObject("header")), log.getJson());
        CrashUploadHandler handler = CrashUploadHandler.get();
        if (ok && handler != null) {
            // A handler that throws is only logged; the upload still counts as done.
            try {
                handler.afterUploadOne(type, new CrashUploadHandler.CrashInfo(log.getJson()));
            } catch (Throwable t) {
                LogUtils.w(t);
            }
        }
        return ok;
    }
}
