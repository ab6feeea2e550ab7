package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Stand-in for the outside HTTP client library (package com.bytedance.retrofit2): one call, run
 * through the interceptors and then sent by okhttp.
 */
final class HttpCall<T> implements Call<T> {
    private final Retrofit retrofit;
    private final Request request;
    private final Type responseType;

    HttpCall(Retrofit retrofit, Request request, Type responseType) {
        this.retrofit = retrofit;
        this.request = request;
        this.responseType = responseType;
    }

    @Override
    public Request request() {
        return request;
    }

    private volatile boolean executed;
    private volatile boolean canceled;
    private volatile okhttp3.Call inFlight;

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
        okhttp3.Call call = inFlight;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public SsResponse<T> execute() {
        executed = true;
        try {
            return run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void enqueue(Callback<T> callback) {
        executed = true;
        Handler main = new Handler(Looper.getMainLooper());
        retrofit.client.dispatcher().executorService().execute(() -> {
            SsResponse<T> response;
            try {
                response = run();
            } catch (Throwable t) {
                main.post(() -> callback.onFailure(this, t));
                return;
            }
            main.post(() -> callback.onResponse(this, response));
        });
    }

    private SsResponse<T> run() throws Exception {
        SsResponse<?> raw = proceed(0, request);
        Response response = raw.raw();
        if (!raw.isSuccessful()) {
            return SsResponse.error(response.getBody(), response);
        }
        return SsResponse.success(convert(response.getBody()), response);
    }

    private SsResponse<?> proceed(int index, Request req) throws Exception {
        if (index == retrofit.interceptors.size()) {
            return send(req);
        }
        return retrofit.interceptors.get(index).intercept(new Interceptor.Chain() {
            @Override
            public Request request() {
                return req;
            }

            @Override
            public SsResponse<?> proceed(Request next) throws Exception {
                return HttpCall.this.proceed(index + 1, next);
            }
        });
    }

    private SsResponse<TypedInput> send(Request req) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(Retrofit.sendUrl(req.getUrl()));
        for (Header h : req.getHeaders()) {
            builder.addHeader(h.getName(), h.getValue());
        }
        TypedOutput body = req.getBody();
        RequestBody requestBody = null;
        if (body != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            body.writeTo(out);
            requestBody = RequestBody.create(out.toByteArray(), body.mimeType() == null ? null : MediaType.parse(body.mimeType()));
        } else if ("POST".equals(req.getMethod())) {
            requestBody = RequestBody.create(new byte[0], null);
        }
        builder.method(req.getMethod(), requestBody);
        if (canceled) {
            throw new IOException("Canceled");
        }
        inFlight = retrofit.client.newCall(builder.build());
        try (okhttp3.Response r = inFlight.execute()) {
            List<Header> headers = new ArrayList<>();
            for (int i = 0; i < r.headers().size(); i++) {
                headers.add(new Header(r.headers().name(i), r.headers().value(i)));
            }
            ResponseBody rb = r.body();
            MediaType type = rb == null ? null : rb.contentType();
            TypedInput typed = new TypedByteArray(type == null ? null : type.toString(), rb == null ? new byte[0] : rb.bytes());
            Response response = new Response(req.getUrl(), r.code(), r.message(), headers, typed);
            return r.isSuccessful() ? SsResponse.success(typed, response) : SsResponse.error(typed, response);
        }
    }

    @SuppressWarnings("unchecked")
    private T convert(TypedInput body) throws IOException {
        if (responseType == TypedInput.class || responseType == TypedByteArray.class) {
            return (T) body;
        }
        if (responseType == Void.class) {
            return null;
        }
        String text = new String(readAll(body.in()), charset(body.mimeType()));
        if (responseType == String.class) {
            return (T) text;
        }
        return retrofit.gson.fromJson(text, responseType);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static Charset charset(String mimeType) {
        MediaType type = mimeType == null ? null : MediaType.parse(mimeType);
        Charset charset = type == null ? null : type.charset();
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }
}
