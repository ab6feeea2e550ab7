package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the outside HTTP client library (package com.bytedance.retrofit2): an HTTP request
 * as interceptors see it. commonParamLevel is -1 when the API method did not ask for the common
 * parameters (@AddCommonParam), else the level bits it gave (0 = all). extraInfo is the
 * argument of an @ExtraInfo parameter, for the interceptors.
 */
public final class Request {
    private final String method;
    private final String url;
    private final List<Header> headers;
    private final TypedOutput body;
    private final int commonParamLevel;
    private final Object extraInfo;

    public Request(String method, String url, List<Header> headers, TypedOutput body, int commonParamLevel,
                   Object extraInfo) {
        this.method = method;
        this.url = url;
        this.headers = headers == null ? Collections.<Header>emptyList() : Collections.unmodifiableList(new ArrayList<>(headers));
        this.body = body;
        this.commonParamLevel = commonParamLevel;
        this.extraInfo = extraInfo;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public TypedOutput getBody() {
        return body;
    }

    public boolean isAddCommonParam() {
        return commonParamLevel >= 0;
    }

    public int getCommonParamLevel() {
        return commonParamLevel;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private final Request from;
        private String url;

        Builder(Request from) {
            this.from = from;
            this.url = from.url;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Request build() {
            return new Request(from.method, url, from.headers, from.body, from.commonParamLevel, from.extraInfo);
        }
    }
}
