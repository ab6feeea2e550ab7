package com.bytedance.retrofit2;

import com.bytedance.retrofit2.intercept.Interceptor;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Stand-in for the outside HTTP client library (package com.bytedance.retrofit2): create() makes
 * an API interface (annotations of package http) into real HTTP calls, sent through okhttp.
 * Each method returns Call<T>, or what a CallAdapter.Factory of the builder makes of the call;
 * the answer body becomes T: String, TypedInput, else JSON by Gson.
 * <p>
 * Setting: while the system property {@value #SERVER_PROPERTY} holds a base URL (for example
 * http://127.0.0.1:8080, as stubserver.LocalGameServer.start() sets it), every request is sent to
 * that scheme, host and port instead of its own; path and query stay.
 */
public final class Retrofit {
    public static final String SERVER_PROPERTY = "gsdk.server";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    final HttpUrl baseUrl;
    final List<Interceptor> interceptors;
    final OkHttpClient client = CLIENT;
    final Gson gson = new Gson();
    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();
    private final List<CallAdapter.Factory> callAdapterFactories;

    private Retrofit(HttpUrl baseUrl, List<Interceptor> interceptors, List<CallAdapter.Factory> callAdapterFactories) {
        this.baseUrl = baseUrl;
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(interceptors));
        this.callAdapterFactories = Collections.unmodifiableList(new ArrayList<>(callAdapterFactories));
    }

    /** The adapter of the first factory that knows the return type, else null. */
    CallAdapter<?> callAdapter(Type returnType, Annotation[] annotations) {
        for (CallAdapter.Factory factory : callAdapterFactories) {
            CallAdapter<?> adapter = factory.get(returnType, annotations, this);
            if (adapter != null) {
                return adapter;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException(service + " is not an interface");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return service.getName() + "@" + baseUrl;
                }
            }
            ServiceMethod serviceMethod = serviceMethods.computeIfAbsent(method, m -> new ServiceMethod(this, m));
            HttpCall<Object> call = new HttpCall<>(this, serviceMethod.toRequest(this, args), serviceMethod.responseType);
            return serviceMethod.adapter == null ? call : ((CallAdapter<Object>) serviceMethod.adapter).adapt(call);
        });
    }

    /** The URL a request is sent to: its own, or pointed at the server of the setting. */
    static String sendUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl to = HttpUrl.get(server);
        return HttpUrl.get(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    public static final class Builder {
        private String baseUrl;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            callAdapterFactories.add(factory);
            return this;
        }

        public Retrofit build() {
            HttpUrl url = baseUrl == null ? null : HttpUrl.parse(baseUrl);
            if (url == null) {
                throw new IllegalArgumentException("bad base URL: " + baseUrl);
            }
            return new Retrofit(url, interceptors, callAdapterFactories);
        }
    }
}
