package com.bytedance.game.showmaker.lib.net.okhttp;

import com.bytedance.game.showmaker.api.core.lib.IMakerNet;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Stand-in for the maker's OkHttp network library (outside code): the maker's requests over a
 * plain OkHttp client, with the common query params added to every url.
 */
public class MakerNetOkHttpImpl implements IMakerNet {

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, String> commonQuery = new ConcurrentHashMap<>();

    @Override
    public void addCommonQueryParam(String key, String value) {
        if (key != null && value != null) {
            commonQuery.put(key, value);
        }
    }

    @Override
    public Response<String> get(String url, Map<String, String> headers, Map<String, String> query) {
        return execute(request(url, headers, query).get().build());
    }

    @Override
    public Response<String> postData(String url, String contentType, byte[] data,
                                     Map<String, String> headers, Map<String, String> query) {
        RequestBody body = RequestBody.create(data == null ? new byte[0] : data,
                contentType == null ? null : MediaType.parse(contentType));
        return execute(request(url, headers, query).post(body).build());
    }

    @Override
    public Response<String> postForm(String url, Map<String, String> formData,
                                     Map<String, String> headers, Map<String, String> query) {
        FormBody.Builder form = new FormBody.Builder();
        if (formData != null) {
            for (Map.Entry<String, String> e : formData.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return execute(request(url, headers, query).post(form.build()).build());
    }

    @Override
    public Response<String> postMultipart(String url, List<BasePart> parts,
                                          Map<String, String> headers, Map<String, String> query) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (parts != null) {
            for (BasePart part : parts) {
                multipart.addFormDataPart(part.partName, part.partName,
                        RequestBody.create(bytesOf(part), MediaType.parse(part.mimeType)));
            }
        }
        return execute(request(url, headers, query).post(multipart.build()).build());
    }

    @Override
    public InputStreamWrapper getInputStreamWrapper(String path) {
        try {
            final okhttp3.Response response = client.newCall(new Request.Builder().url(path).build()).execute();
            final ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                throw new IllegalStateException("http " + response.code() + " for " + path);
            }
            return new InputStreamWrapper() {
                @Override
                public InputStream getInputStream() {
                    return body.byteStream();
                }

                @Override
                public long getLength() {
                    return body.contentLength();
                }

                @Override
                public void close() {
                    response.close();
                }
            };
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Request.Builder request(String url, Map<String, String> headers, Map<String, String> query) {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : commonQuery.entrySet()) {
            httpUrl.addQueryParameter(e.getKey(), e.getValue());
        }
        if (query != null) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                httpUrl.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(httpUrl.build());
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
        }
        return builder;
    }

    private static byte[] bytesOf(BasePart part) {
        if (part instanceof Part) {
            return ((Part) part).data;
        }
        RandomAccessFilePart filePart = (RandomAccessFilePart) part;
        byte[] data = new byte[(int) filePart.size];
        try (RandomAccessFile file = new RandomAccessFile(filePart.file, "r")) {
            file.seek(filePart.offset);
            file.readFully(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    private Response<String> execute(Request request) {
        Response<String> result = new Response<>();
        result.url = request.url().toString();
        try (okhttp3.Response response = client.newCall(request).execute()) {
            result.code = response.code();
            result.message = response.message();
            result.responseHeaders = response.headers().toMultimap();
            ResponseBody body = response.body();
            result.data = body == null ? null : body.string();
        } catch (IOException e) {
            result.code = -1;
            result.message = String.valueOf(e);
        }
        return result;
    }
}
