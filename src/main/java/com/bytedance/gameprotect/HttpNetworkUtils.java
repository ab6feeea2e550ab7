/*
 * Sends GET or POST requests to an absolute URL and returns the response body as bytes, either on
 * the calling thread or through a callback keyed by a request id. Each request splits the URL with
 * p.b into a host and a path, gets an IHttpNetworkApi for that host from d.a, turns the
 * Object-valued query and header maps into strings, and builds a Call. A requestId of -1 runs the
 * call synchronously. Any other id enqueues it, and ResponseCallback passes the status code and
 * body, or the failure message, to t.a or t.b. readBytes drains each body stream into a byte
 * array.
 */
package com.bytedance.gameprotect;

import android.util.Pair;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.ExpandCallback;
import com.bytedance.retrofit2.RequestBuilder;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpNetworkUtils {
    /**
     * The Object return type carries three outcomes: a byte[] body for a successful synchronous
     * call, Integer 0 once an asynchronous call is enqueued, or the "Exception occurred" string.
     */
    public static Object get(long requestId, String url, Map<String, Object> query, Map<String, Object> head) {
        // Null maps become empty ones, because toStringMap iterates its argument without a null
        // check.
        if (query == null) {
            query = new HashMap<>();
        }
        if (head == null){
            head = new HashMap<>();
        }

        try{
            // The pair's first element is used as the host and its second as the path, so the API
            // is obtained for the host and then called with a relative path.
            Pair<String, String> pair = com.bytedance.frameworks.baselib.network.http.util.p.b(url, null);
            String host = pair.first;
            String path = pair.second;
            IHttpNetworkApi httpsApi = com.bytedance.ttnet.utils.d.a(host, IHttpNetworkApi.class);
            Call<TypedInput> call = httpsApi.doGet(path, toStringMap(query), toHeaderList(head), false);
            // -1 is the marker for a blocking call; every other id, including 0 and negative ids,
            // takes the enqueue path.
            if (requestId != -1){
                call.enqueue(new ResponseCallback(requestId));
                // The result of an enqueued request arrives later through ResponseCallback, so
                // this 0 only signals that the call was queued.
                return 0;
            } else {
                SsResponse<TypedInput> ssResponse = call.execute();
                if (ssResponse.isSuccessful()){
                    TypedInput typedInput = ssResponse.body();
                    return readBytes(typedInput);
                }
            }
        } catch (Exception e) {
        }
        // Reached both when any step throws and when a synchronous response is not successful, so
        // callers cannot tell those cases apart.
        return "Exception occurred";
    }

    public static Object post(long requestId, String url, byte[] buffer, Map<String, Object> query, Map<String, Object> head) {
        if (query == null) {
            query = new HashMap<>();
        }
        if (head == null) {
            head = new HashMap<>();
        }

        try {
            Pair<String, String> pair = com.bytedance.frameworks.baselib.network.http.util.p.b(url, null);
            String host = pair.first;
            String path = pair.second;
            IHttpNetworkApi httpsApi = com.bytedance.ttnet.utils.d.a(host, IHttpNetworkApi.class);
            // The body is sent as raw octet-stream bytes, exactly as given.
            TypedByteArray typedByteArray = new TypedByteArray("application/octet-stream", buffer);
            Call<TypedInput> call = httpsApi.doPost(path, typedByteArray, toStringMap(query), toHeaderList(head), false);
            if (requestId != -1){
                call.enqueue(new ResponseCallback(requestId));
                return 0;
            } else {
                SsResponse<TypedInput> ssResponse = call.execute();
                if (ssResponse.isSuccessful()){
                    TypedInput typedInput = ssResponse.body();
                    return readBytes(typedInput);
                }
            }
        } catch (Exception e) {
        }
        return "Exception occurred";
    }

    /**
     * Holds the request id so that asynchronous results can be matched to the get or post call
     * that started them. Only onAsyncResponse and onFailure do any work.
     */
    static class ResponseCallback implements ExpandCallback<TypedInput> {
        private long requestId;

        ResponseCallback(long requestId){
            this.requestId = requestId;
        }

        @Override
        public void onAsyncPreRequest(RequestBuilder builder){
        }

        @Override
        public void onAsyncResponse(Call<TypedInput> call, SsResponse<TypedInput> response){
            byte[] bytes = null;
            try {
                // Error responses also have their body read, so the caller gets the server's error
                // payload together with the status code.
                if (response.isSuccessful()){
                    TypedInput typedInput = response.body();
                    bytes = readBytes(typedInput);
                } else {
                    TypedInput typedInput = response.errorBody();
                    bytes = readBytes(typedInput);
                }
            } catch (IOException e) {
            }
            // bytes stays null if reading the body threw, but the status code is still reported.
            t.a(requestId, String.valueOf(response.code()), bytes);
        }

        @Override
        public void onResponse(Call<TypedInput> call, SsResponse<TypedInput> response){

        }

        @Override
        public void onFailure(Call<TypedInput> call, Throwable e){
            t.b(requestId, e.getMessage());
        }
    }

    interface IHttpNetworkApi {
        @GET
        Call<TypedInput> doGet(
                @Url String url,
                @QueryMap(encode = true) Map<String, String> query,
                @HeaderList List<Header> header,
                @AddCommonParam boolean addCommonParams
        );
        @POST
        Call<TypedInput> doPost(
                @Url String url,
                @Body TypedByteArray typedByteArray,
                @QueryMap(encode = true) Map<String, String> query,
                @HeaderList List<Header> header,
                @AddCommonParam boolean addCommonParams
        );
    }

    /**
     * Each value's toString() becomes the string value; a null value throws NullPointerException,
     * which the catch block in get or post turns into "Exception occurred".
     */
    private static Map<String, String> toStringMap(Map<String, Object> params){
        Map<String, String> queryMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            queryMap.put(entry.getKey(), entry.getValue().toString());
        }
        return queryMap;
    }

    private static List<Header> toHeaderList(Map<String, Object> params){
        if (params == null) {
            return new ArrayList<>();
        }

        // One Header per map entry, in the map's iteration order.
        List<Header> headers = new ArrayList<>(params.size());
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            headers.add(new Header(entry.getKey(), entry.getValue().toString()));
        }

        return headers;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, then closes both streams; a
     * stream that throws midway propagates IOException to the caller.
     */
    private static byte[] readBytes(TypedInput typedInput) throws IOException{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream ins = typedInput.in();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = ins.read(buffer)) > 0) {
            baos.write(buffer, 0, len);
        }
        baos.flush();
        baos.close();
        ins.close();
        return baos.toByteArray();
    }
}
