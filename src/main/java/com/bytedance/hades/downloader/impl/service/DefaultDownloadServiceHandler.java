package com.bytedance.hades.downloader.impl.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * Starts DownloadService while downloads run and puts it in or out of the foreground with the
 * notification that NotificationHandler chooses.
 */
public class DefaultDownloadServiceHandler implements IDownloadServiceHandler {
    private static final String TAG = "Hades-J-ServiceHandler";

    /**
     * Weak, so this handler does not keep a destroyed service alive. A cleared reference counts as
     * not alive.
     */
    private WeakReference<DownloadService> downloadService;
    /**
     * Volatile, so a change is seen by any thread that calls isServiceForeground.
     */
    private volatile boolean serviceForeground = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void setDownloadService(WeakReference<DownloadService> downloadService) {
        this.downloadService = downloadService;
    }

    @Override
    public void onStartCommandOnMainThread() {
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand " + startId);
    }

    /**
     * A start the system refuses (a background start) is only logged.
     */
    @Override
    public void startService(Context context) {
        // A running service or a null context means nothing is started.
        if (isServiceAlive() || context == null) {
            return;
        }
        try {
            context.startService(new Intent(context, DownloadService.class));
        } catch (Throwable e) {
            Log.w(TAG, "startService failed, " + e);
        }
    }

    @Override
    public void startForeground(int id, Notification notification) {
        // With no service, or one already collected, the call is dropped and the flag keeps its
        // value.
        Service service = downloadService == null ? null : downloadService.get();
        if (service == null) {
            return;
        }
        service.startForeground(id, notification);
        serviceForeground = true;
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        Service service = downloadService == null ? null : downloadService.get();
        // The flag is cleared even with no service, so isServiceForeground does not stay true past
        // a stop.
        serviceForeground = false;
        if (service != null) {
            service.stopForeground(removeNotification);
        }
    }

    @Override
    public boolean isServiceForeground() {
        return serviceForeground;
    }

    @Override
    public boolean isServiceAlive() {
        return downloadService != null && downloadService.get() != null;
    }

    @Override
    public void onDestroy() {
        // Dropping the reference makes isServiceAlive false at once, without waiting for the weak
        // reference to clear.
        downloadService = null;
        serviceForeground = false;
    }
}
