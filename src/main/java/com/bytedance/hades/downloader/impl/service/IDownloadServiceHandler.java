/*
 * Contract for the object DownloadService delegates to, covering binding, start commands,
 * foreground state and teardown.
 */
package com.bytedance.hades.downloader.impl.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.lang.ref.WeakReference;

public interface IDownloadServiceHandler {
    IBinder onBind(Intent intent);
    void setDownloadService(WeakReference<DownloadService> downloadService);
    /**
     * DownloadService calls this immediately before onStartCommand on every start that reaches the
     * handler.
     */
    void onStartCommandOnMainThread();
    void onStartCommand(Intent intent, int flags, int startId);
    void startService(Context context);
    void startForeground(int id, Notification notification);
    void stopForeground(boolean removeNotification);
    boolean isServiceForeground();
    boolean isServiceAlive();
    void onDestroy();
}
