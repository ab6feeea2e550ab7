/*
 * Implements INetClient on top of an IRetrofit: the constructor builds an IGsdkNetApi proxy once.
 * Each method turns the header map into a Header list, wraps any body in a typed object, runs the
 * call synchronously with execute(), and copies the result into an INetClient.Response. Calls
 * therefore block the calling thread. Multipart uploads carry their own timeout settings.
 * Downloads return a TTNetResponseWrapper that opens the body lazily, and the caller must close
 * it.
 */
package com.bytedance.ttgame.module.screenrecord.net.ttnetimpl;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.module.screenrecord.lib.common.INetClient;
import com.bytedance.ttnet.http.e;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetInnerImpl implements INetClient {
    /**
     * Values are in milliseconds: 15000 to connect and 120000 to read or write; only postMultipart
     * uses them.
     */
    private static final long UPLOAD_CONNECT_TIME_OUT = 15 * 1000L;
    private static final long UPLOAD_READ_TIME_OUT = 120 * 1000L;
    private static final long UPLOAD_WRITE_TIME_OUT = 120 * 1000L;
    /**
     * Created once in the constructor and shared by every request method, so one instance serves
     * many calls.
     */
    private IGsdkNetApi networkApi;

    public NetInnerImpl(IRetrofit retrofit) {
        networkApi =  retrofit.create(IGsdkNetApi.class);
    }

    @Override
    public Response<String> get(String url, Map<String, String> param,
                                Map<String, String> headers) {
        // Each header entry becomes one Header; a null map yields an empty list, so the API always
        // receives a list.
        List<Header> headerList = new ArrayList<>();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerList.add(new Header(entry.getKey(), entry.getValue()));
            }
        }
        // true asks for the common parameters on this GET. The response code, success flag, final
        // URL and body are copied over, and message is left null.
        SsResponse<String> resp = networkApi.doGet(true, -1, url, param, headerList, null).execute();
        Response<String> result = new Response<>();
        result.code = resp.code();
        result.isSuccess = resp.isSuccessful();
        result.url = resp.raw().getUrl();
        result.data = resp.body();
        return result;
    }

    @Override
    public Response<String> post(String url, Map<String, String> params,
                                 Map<String, String> fields, Map<String, String> headers) {
        List<Header> headerList = new ArrayList<>();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerList.add(new Header(entry.getKey(), entry.getValue()));
            }
        }
        // fields is a Map, so the form-urlencoded doPost overload is chosen and params become the
        // query string.
        SsResponse<String> resp = networkApi.doPost(-1, url, params, fields, headerList, null).execute();
        Response<String> result = new Response<>();
        result.code = resp.code();
        result.isSuccess = resp.isSuccessful();
        // The URL and reason are copied only when a raw response exists; otherwise both stay null.
        if (resp.raw() != null) {
            result.url = resp.raw().getUrl();
            result.message = resp.raw().getReason();
        }
        result.data = resp.body();
        return result;
    }

    @Override
    public Response<String> post(String url, byte[] body, Map<String, String> headers) {
        List<Header> headerList = new ArrayList<>();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerList.add(new Header(entry.getKey(), entry.getValue()));
            }
        }
        // The bytes are labelled as UTF-8 JSON and sent with no query map. Because typedBody is
        // not a Map, the @Body doPost overload is the one called.
        TypedByteArray typedBody = new TypedByteArray("application/json; charset=utf-8", body);
        SsResponse<String> resp = networkApi.doPost(-1, url, null, typedBody, headerList, null).execute();
        Response<String> result = new Response<>();
        result.code = resp.code();
        result.isSuccess = resp.isSuccessful();
        if (resp.raw() != null) {
            result.url = resp.raw().getUrl();
            result.message = resp.raw().getReason();
        }
        result.data = resp.body();
        return result;
    }

    @Override
    public Response<String> postMultipart(String url, Map<String, String> queryParams,
                                          List<Part> parts, Map<String, String> headers) {

        // The timeout fields are filled from the upload constants, and the object is then passed
        // as the extra-info argument of postMultiPart.
        e config = new e();
        config.timeout_connect = UPLOAD_CONNECT_TIME_OUT;
        config.timeout_read = UPLOAD_READ_TIME_OUT;
        config.timeout_write = UPLOAD_WRITE_TIME_OUT;
        config.socket_connect_timeout = UPLOAD_CONNECT_TIME_OUT;
        config.socket_read_timeout = UPLOAD_READ_TIME_OUT;
        config.socket_write_timeout = UPLOAD_WRITE_TIME_OUT;

        List<Header> headerList = new ArrayList<>();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerList.add(new Header(entry.getKey(), entry.getValue()));
            }
        }

        // Parts are keyed by name, so a later part with the same name replaces an earlier one, and
        // HashMap does not keep the list order.
        Map<String, TypedOutput> partMap = new HashMap<>();
        for (Part part : parts) {
            // A RandomAccessFilePart is passed whole to RandomAccessFileRequestBody. A part with
            // both fileName and progressListener gets a progress-reporting byte body. Any other
            // part becomes a TypedByteArray with a possibly null fileName. Example: a part with
            // data and a fileName but no listener takes the last branch.
            if (part instanceof RandomAccessFilePart) {
                partMap.put(part.name, new RandomAccessFileRequestBody(part.mimeType, (RandomAccessFilePart) part));
            } else if (part.fileName != null && part.progressListener != null) {
                partMap.put(part.name, new ProgressTypedByteArray(part.mimeType, part.data, part.progressListener, part.fileName));
            } else {
                partMap.put(part.name, new TypedByteArray(part.mimeType, part.data, part.fileName));
            }
        }
        SsResponse<String> resp = networkApi.postMultiPart(config, -1, url, queryParams, partMap, headerList).execute();
        Response<String> result = new Response<>();
        result.code = resp.code();
        result.isSuccess = resp.isSuccessful();
        if (resp.raw() != null) {
            result.url = resp.raw().getUrl();
            result.message = resp.raw().getReason();
        }
        result.data = resp.body();
        return result;
    }

    @Override
    public InputStreamWrapper getInputStreamWrapper(String url) {
        // false keeps the common parameters off the download request; with streaming, the body is
        // returned unread.
        SsResponse<TypedInput> res = networkApi.downloadFile(false, -1, url, null).execute();
        InputStreamWrapper inputStream = null;
        try {
            // Only a successful response is wrapped; otherwise the method returns null, and any
            // exception raised while wrapping is printed and also ends in null, so callers must
            // check for null.
            if (res.isSuccessful()) {
                inputStream = new TTNetResponseWrapper(res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    @Override
    public void addCommonQueryParam(String key, String value){

    }


    /**
     * Holds the streaming body of a successful download. The stream and length are fetched on
     * first use and then cached.
     */
    public static class TTNetResponseWrapper implements InputStreamWrapper {
        InputStream is;
        TypedInput body;
        /**
         * Boxed so that null means the length has not been read yet; after the first getLength
         * call, the body is not asked again.
         */
        private Long len = null;

        public TTNetResponseWrapper(SsResponse<TypedInput> res) throws Exception {
            // Re-checks success so the wrapper cannot be built around a failed response; the
            // message lists status, reason and URL.
            if (!res.isSuccessful()) {
                com.bytedance.retrofit2.client.Response raw = res.raw();
                throw new Exception("ttnet error: " + "Response{" + "status=" + raw.getStatus() + ", message=" + raw.getReason() + ", url=" + raw.getUrl() + '}');
            }
            body = res.body();
        }

        @Override
        public InputStream getInputStream() throws java.io.IOException {
            // The body stream is opened once and later calls return the same stream, so reading
            // resumes where the last read stopped.
            if (is == null) {
                is = body.in();
            }
            return this.is;
        }

        @Override
        public long getLength() {
            if (this.len == null) {
                len = body.length();
            }
            return len;
        }

        @Override
        public void close() {
            // Any throwable from closing is dropped, so calling close before getInputStream does
            // not throw.
            try {
                this.is.close();
            } catch (Throwable throwable) {
            }
        }
    }
}
