/*
 * Handles the notification's button intents. When the downloader is initialized and the intent
 * carries the click-button action with a paused status, it restarts that download by id. It stops
 * itself after every command and returns START_NOT_STICKY so the system does not recreate it, and
 * it refuses binding.
 */
package com.bytedance.hades.downloader.impl.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hades.downloader.api.Downloader;
import com.bytedance.hades.downloader.api.data.DownloadStatus;
import com.bytedance.hades.downloader.impl.DownloadComponentManager;
import com.bytedance.hades.downloader.impl.DownloaderImpl;

public class NotificationService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        // The app context is recorded before the initialization check, so it is set even when the
        // service then stops.
        DownloadComponentManager.setAppContext(this);
        if (!DownloaderImpl.isInitialized()) {
            Log.w("NotificationService", "onCreate: Downloader not Initialized, return!");
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (!DownloaderImpl.isInitialized()) {
            Log.w("NotificationService", "onStartCommand: Downloader not  Initialized, return!");
            stopSelf();
            return START_NOT_STICKY;
        }

        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                int downloadId = intent.getIntExtra("id", 0);
                // Missing extras default to 0; the status is the one captured when the
                // notification was last built.
                int downloadStatus = intent.getIntExtra("status", 0);
                if ("com.bytedance.hades.CLICK_BTN".equals(action)) {
                    // resume a paused download from the notification button
                    if (downloadStatus == DownloadStatus.PAUSED) {
                        Downloader.getInstance().start(downloadId);
                    }
                }
            }
        }
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
