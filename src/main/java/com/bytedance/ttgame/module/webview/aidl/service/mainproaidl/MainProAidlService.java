/*
 * An Android bound service that answers every bind with a RemoteWebViewBinderPool.BinderFactory
 * built on the service's own context, which is stored in onCreate.
 */
package com.bytedance.ttgame.module.webview.aidl.service.mainproaidl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import gsdk.impl.webview.DEFAULT.RemoteWebViewBinderPool;

import timber.log.Timber;

public class MainProAidlService extends Service {
    private static final String TAG = "MainProAidlService";

    private Context context;

    public MainProAidlService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Timber.tag(TAG).d("onBind MainProAidlService");
        // Android runs onCreate before onBind, so the context field is already set when the
        // factory is built here.
        return new RemoteWebViewBinderPool.BinderFactory(context);
    }
}
