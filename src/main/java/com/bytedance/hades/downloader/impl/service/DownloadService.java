/*
 * Android service that forwards its lifecycle callbacks to a handler from
 * DownloadComponentManager, but only once the downloader is initialized. onCreate either stops the
 * service or fetches the handler and passes it a weak reference back to the service. Later
 * callbacks delegate only while that handler is set, so after an uninitialized start it stays
 * null, binding returns null and start commands just stop the service.
 */
package com.bytedance.hades.downloader.impl.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.bytedance.hades.downloader.impl.DownloadComponentManager;
import com.bytedance.hades.downloader.impl.DownloaderImpl;

import java.lang.ref.WeakReference;

public class DownloadService extends Service {

    /**
     * Null until onCreate succeeds and again after onDestroy; each delegating callback checks it
     * before use.
     */
    public IDownloadServiceHandler serviceHandler;

    @Override
    public IBinder onBind(Intent intent) {
        if (serviceHandler != null) {
            return serviceHandler.onBind(intent);
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadComponentManager.setAppContext(this);
        if (!DownloaderImpl.isInitialized()) {
            Log.w("DownloadService", "onCreate: Downloader not Initialized, return!");
            stopSelf();
            return;
        }
        serviceHandler = DownloadComponentManager.getDownloadServiceHandler();
        // A weak reference lets the handler reach the service without keeping a destroyed instance
        // reachable through itself.
        serviceHandler.setDownloadService(new WeakReference<>(this));
    }

    @Override
    public void onDestroy() {
        if (serviceHandler != null) {
            serviceHandler.onDestroy();
            serviceHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!DownloaderImpl.isInitialized()) {
            Log.w("DownloadService", "onStartCommand: Downloader not Initialized, return!");
            stopSelf();
            return START_NOT_STICKY;
        }

        if (serviceHandler != null) {
            serviceHandler.onStartCommandOnMainThread();
            serviceHandler.onStartCommand(intent, flags, startId);
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        try {
            Log.i("DownloadService", "onTaskRemoved, cancelAll notification");
            NotificationManager notificationManager = (NotificationManager)
                    getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.cancelAll();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        super.onTaskRemoved(rootIntent);
    }
}
