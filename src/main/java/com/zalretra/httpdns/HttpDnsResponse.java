/*
 * Mutable holder for one HTTP DNS reply. setResponse stores the status code and body together, and
 * a network error code is kept separately. Both codes start at 0 and the body at null until set.
 */
package com.zalretra.httpdns;

public class HttpDnsResponse {
    private String mResponse = null;
    private int mNetErrorCode = 0;
    private int mResponseCode = 0;

    public void setResponse(int responseCode, String response) {
        mResponseCode = responseCode;
        mResponse = response;
    }

    public void setNetErrorCode(int errorCode) {
        mNetErrorCode = errorCode;
    }

    public String getResponse() {
        return mResponse;
    }

    public int getNetErrorCode() {
        return mNetErrorCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

}
