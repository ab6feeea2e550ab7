package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Stand-in for the outside HTTP client library (package com.bytedance.retrofit2): reads the
 * annotations of one API method and builds its request from the arguments.
 */
final class ServiceMethod {
    final String httpMethod;
    final String relativeUrl;
    final boolean formEncoded;
    final Type responseType;
    /** Makes the call into the method's return type when that is not Call<T>; else null. */
    final CallAdapter<?> adapter;
    private final Annotation[][] parameterAnnotations;
    private final Method method;

    ServiceMethod(Retrofit retrofit, Method method) {
        this.method = method;
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        if (get == null && post == null) {
            throw error("no @GET or @POST");
        }
        httpMethod = get != null ? "GET" : "POST";
        relativeUrl = get != null ? get.value() : post.value();
        formEncoded = method.isAnnotationPresent(FormUrlEncoded.class);
        Type returnType = method.getGenericReturnType();
        if (returnType instanceof ParameterizedType && ((ParameterizedType) returnType).getRawType() == Call.class) {
            adapter = null;
            responseType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        } else {
            adapter = retrofit.callAdapter(returnType, method.getAnnotations());
            if (adapter == null) {
                throw error("return type must be Call<T>");
            }
            responseType = adapter.responseType();
        }
        parameterAnnotations = method.getParameterAnnotations();
    }

    Request toRequest(Retrofit retrofit, Object[] args) {
        String url = relativeUrl;
        List<Header> headers = new ArrayList<>();
        List<String[]> queries = new ArrayList<>();
        StringBuilder form = new StringBuilder();
        TypedOutput body = null;
        int commonParamLevel = -1;
        Object extraInfo = null;
        for (int i = 0; i < parameterAnnotations.length; i++) {
            Object arg = args[i];
            for (Annotation a : parameterAnnotations[i]) {
                if (a instanceof Url) {
                    url = arg == null ? "" : arg.toString();
                } else if (a instanceof Path) {
                    url = url.replace("{" + ((Path) a).value() + "}", encode(String.valueOf(arg)).replace("+", "%20"));
                } else if (a instanceof Query) {
                    addEach(queries, ((Query) a).value(), arg);
                } else if (a instanceof QueryMap) {
                    if (arg != null) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                            addEach(queries, String.valueOf(e.getKey()), e.getValue());
                        }
                    }
                } else if (a instanceof Field) {
                    addField(form, ((Field) a).value(), arg);
                } else if (a instanceof FieldMap) {
                    if (arg != null) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                            addField(form, String.valueOf(e.getKey()), e.getValue());
                        }
                    }
                } else if (a instanceof HeaderList) {
                    if (arg != null) {
                        for (Object h : (List<?>) arg) {
                            headers.add((Header) h);
                        }
                    }
                } else if (a instanceof AddCommonParam) {
                    if (Boolean.TRUE.equals(arg)) {
                        commonParamLevel = ((AddCommonParam) a).level();
                    }
                } else if (a instanceof ExtraInfo) {
                    extraInfo = arg;
                } else if (a instanceof Body) {
                    body = toBody(retrofit, arg);
                }
            }
        }
        HttpUrl resolved = retrofit.baseUrl.resolve(url);
        if (resolved == null) {
            throw error("bad URL: " + url);
        }
        HttpUrl.Builder builder = resolved.newBuilder();
        for (String[] q : queries) {
            builder.addQueryParameter(q[0], q[1]);
        }
        if (formEncoded) {
            body = new TypedByteArray("application/x-www-form-urlencoded; charset=UTF-8",
                    form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new Request(httpMethod, builder.build().toString(), headers, body, commonParamLevel, extraInfo);
    }

    private static void addEach(List<String[]> queries, String name, Object value) {
        if (value instanceof Iterable) {
            for (Object item : (Iterable<?>) value) {
                addEach(queries, name, item);
            }
        } else if (value != null) {
            queries.add(new String[]{name, String.valueOf(value)});
        }
    }

    private static void addField(StringBuilder form, String name, Object value) {
        if (value == null) {
            return;
        }
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(encode(name)).append('=').append(encode(String.valueOf(value)));
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static TypedOutput toBody(Retrofit retrofit, Object arg) {
        if (arg == null || arg instanceof TypedOutput) {
            return (TypedOutput) arg;
        }
        if (arg instanceof RequestBody) {
            RequestBody requestBody = (RequestBody) arg;
            return new TypedOutput() {
                @Override
                public String fileName() {
                    return null;
                }

                @Override
                public String mimeType() {
                    return requestBody.contentType() == null ? null : requestBody.contentType().toString();
                }

                @Override
                public long length() {
                    try {
                        return requestBody.contentLength();
                    } catch (IOException e) {
                        return -1;
                    }
                }

                @Override
                public void writeTo(OutputStream out) throws IOException {
                    BufferedSink sink = Okio.buffer(Okio.sink(out));
                    requestBody.writeTo(sink);
                    sink.flush();
                }
            };
        }
        if (arg instanceof String) {
            return new TypedByteArray("text/plain; charset=UTF-8", ((String) arg).getBytes(StandardCharsets.UTF_8));
        }
        return new TypedByteArray("application/json; charset=UTF-8",
                retrofit.gson.toJson(arg).getBytes(StandardCharsets.UTF_8));
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(method.getDeclaringClass().getName() + "." + method.getName() + ": " + message);
    }
}
