/*
 * Translates download lifecycle callbacks into notification changes for one download id. State
 * callbacks copy the bytes into the shared NotificationItem and refresh its status, progress
 * callbacks use the item's throttled refresh, and cancellation removes and cancels the
 * notification through DownloadNotificationManager. The item is created and registered on first
 * use, so the first NotificationInfo seen fixes its title.
 */
package com.bytedance.hades.downloader.impl.notification;

import android.content.Context;

import com.bytedance.hades.downloader.api.data.DownloadStatus;

public class NotificationListener implements INotificationListener {
    private final Context mContext;
    private final int mId;

    public NotificationListener(Context context, int downloadId) {
        this.mContext = context;
        this.mId = downloadId;
    }

    /**
     * Looks up the item by id and registers a new one only when none exists; the title is resolved
     * from info at that moment.
     */
    private NotificationItem obtainNotificationItem(NotificationInfo info) {
        NotificationItem notificationItem = DownloadNotificationManager.getInstance().getNotificationItem(mId);
        if (notificationItem == null) {
            notificationItem = new NotificationItem(mContext, mId, info.getNotificationName(mContext));
            DownloadNotificationManager.getInstance().addNotification(mId, notificationItem);
        }
        return notificationItem;
    }

    private void updateNotification(NotificationInfo info) {
        if (info == null) {
            return;
        }
        NotificationItem notifyItem = obtainNotificationItem(info);
        notifyItem.setTotalBytes(info.totalBytes);
        // On success the current bytes are set to the total, so the bar shows 100 percent.
        if (info.status == DownloadStatus.SUCCEED) {
            notifyItem.setCurBytes(info.totalBytes);
        } else {
            notifyItem.setCurBytes(info.curBytes);
        }
        notifyItem.refreshStatus(info.status);
    }

    private void updateNotificationProgress(NotificationInfo info) {
        if (info == null) {
            return;
        }
        NotificationItem notifyItem = obtainNotificationItem(info);
        notifyItem.refreshProgress(info.curBytes, info.totalBytes);
    }

    @Override
    public void OnCancel(NotificationInfo info) {
        DownloadNotificationManager.getInstance().cancelNotification(mContext, mId);
    }

    @Override
    public void OnFail(NotificationInfo info) {
        // bizType 0 shows the failed state, 1 and 2 remove the notification, and any other value
        // leaves it untouched; OnPause applies the same rule.
        if (info.bizType == 0) {
            updateNotification(info);
        } else if (info.bizType == 2 || info.bizType == 1) {
            DownloadNotificationManager.getInstance().cancelNotification(mContext, mId);
        }
    }

    @Override
    public void OnPause(NotificationInfo info) {
        if (info.bizType == 0) {
            updateNotification(info);
        } else if (info.bizType == 2
                || info.bizType == 1) {
            DownloadNotificationManager.getInstance().cancelNotification(mContext, mId);
        }
    }

    @Override
    public void OnProgress(NotificationInfo info) {
        updateNotificationProgress(info);
    }

    @Override
    public void OnStart(NotificationInfo info) {
        updateNotification(info);
    }

    @Override
    public void OnSuccess(NotificationInfo info) {
        updateNotification(info);
    }
}
