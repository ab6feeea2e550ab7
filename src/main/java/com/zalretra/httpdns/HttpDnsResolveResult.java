/*
 * Records a host and the error code of one resolve attempt. On construction, it posts a delayed
 * message on the HttpDns service handler's looper to remove that result later, carrying this
 * object as obj and the host in a Bundle. HttpDns.getService() and its handler must exist before
 * construction.
 */
package com.zalretra.httpdns;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalretra.httpdns.util.WeakHandler;

public class HttpDnsResolveResult {
    private final static int HTTPDNS_RESULT_REMOVE_TIME = 5;
    public static final int MSG_REMOVE_HTTPDNS_RESOLVE_RESULT = 21;

    public static final String HTTPDNS_RESULT_HOST_KEY = "httpdns_resolve_result";

    private final Handler mHandler;
    private final String mHost;
    private final int mErrorCode;

    public HttpDnsResolveResult(String host, int errorCode) {

        mHost = host;
        mErrorCode = errorCode;
        mHandler = new WeakHandler(HttpDns.getService().getHttpDnsHandler().getLooper(), HttpDns.getService());

        addHttpDnsResultRemoveTask();
    }

    private void addHttpDnsResultRemoveTask() {
        Message msg = Message.obtain();
        msg.obj = this;
        msg.what = MSG_REMOVE_HTTPDNS_RESOLVE_RESULT;
        Bundle bundle = new Bundle();
        bundle.putString(HTTPDNS_RESULT_HOST_KEY, mHost);
        msg.setData(bundle);
        // The delay is HTTPDNS_RESULT_REMOVE_TIME seconds in milliseconds: 5 * 1000 = 5000 ms.
        mHandler.sendMessageDelayed(msg, HTTPDNS_RESULT_REMOVE_TIME * 1000);
    }

    public void removeHttpDnsResultRemoveTask() {
        // Matching uses both what and this instance, so removal tasks queued for other results
        // stay pending.
        if (mHandler.hasMessages(MSG_REMOVE_HTTPDNS_RESOLVE_RESULT, this)) {
            mHandler.removeMessages(MSG_REMOVE_HTTPDNS_RESOLVE_RESULT, this);
        }

    }

    public int getResult() {
        return mErrorCode;
    }
}
