/*
 * HTTP response value whose url, status, headers and body are fixed at construction. An extra
 * object of any type and a HttpStatusInfo can be attached later through setters. Headers can be
 * looked up by name without regard to case.
 */
package com.ss.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HttpResponse {
    private final String url;
    private final int status;
    private final List<Header> headers;
    private final String body;
    private Object extraInfo; //附加信息，可存放任意对象
    private HttpStatusInfo statusInfo;

    public HttpResponse(String url, int status, List<Header> headers, String body) {
        this.url = url;
        this.status = status;
        // Copying before wrapping read-only means later changes to the caller's list do not show
        // here; a null list throws from the ArrayList constructor.
        this.headers = Collections.unmodifiableList(new ArrayList<Header>(headers));
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    /**
     * Returns null, not an empty list, when name is null or nothing matches; asking for
     * content-type matches a header named Content-Type.
     */
    public List<Header> headers(String name) {
        List<Header> result = null;
        if (name != null && headers != null) {
            for (Header header : headers) {
                if (name.equalsIgnoreCase(header.getName())) {
                    if (result == null) {
                        result = new ArrayList<Header>();
                    }
                    result.add(header);
                }
            }
        }
        return result;
    }


    public String getBody() {
        return body;
    }

    public boolean isSuccessful() {
        return status >= 200 && status < 300;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }

    public HttpStatusInfo getStatusInfo() {
        return this.statusInfo;
    }

    public void setStatusInfo(HttpStatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }

}
