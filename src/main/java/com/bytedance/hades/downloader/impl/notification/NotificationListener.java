package com.bytedance.hades.downloader.impl.notification;

import android.content.Context;

public class NotificationListener implements INotificationListener {
    private final Context mContext;
    private final int mId;

    public NotificationListener(Context context, int param) {
        this.mContext = context;
        this.mId = param;
    }

    /**
     * Creates and registers the item on the first event for this id; later events reuse it, so the
     * title is fixed when the item is first created.
     */
    private NotificationItem obtainNotificationItem(NotificationInfo notiy) {
        NotificationItem notificationItem = DownloadNotificationManager.getInstance().getNotificationItem(mId);
        if (notificationItem == null) {
            notificationItem = new NotificationItem(mContext, mId, notiy.getNotificationName(mContext));
            DownloadNotificationManager.getInstance().addNotification(mId, notificationItem);
        }
        return notificationItem;
    }

    private void updateNotification(NotificationInfo notiy) {
        if (notiy == null) {
            return;
        }
        NotificationItem notifyItem = obtainNotificationItem(notiy);
        notifyItem.setTotalBytes(notiy.totalBytes);
        // On completion the bar is forced to full by using the total as the current byte count.
        if (notiy.status == -3) {
            notifyItem.setCurBytes(notiy.totalBytes);
        } else {
            notifyItem.setCurBytes(notiy.curBytes);
        }
        notifyItem.refreshStatus(notiy.status);
    }

    private void updateNotificationProgress(NotificationInfo notiy) {
        if (notiy == null) {
            return;
        }
        NotificationItem notifyItem = obtainNotificationItem(notiy);
        notifyItem.refreshProgress(notiy.curBytes, notiy.totalBytes);
    }

    @Override
    public void OnCancel(NotificationInfo notiy) {
        DownloadNotificationManager.getInstance().cancelNotification(mContext, mId);
    }

    @Override
    public void OnFail(NotificationInfo notiy) {
        // Only bizType 0 keeps a visible failed or paused notification; types 1 and 2 remove it;
        // any other type leaves it unchanged.
        if (notiy.bizType == 0) {
            updateNotification(notiy);
        } else if (notiy.bizType == 2 || notiy.bizType == 1) {
            DownloadNotificationManager.getInstance().cancelNotification(mContext, mId);
        }
    }

    @Override
    public void OnPause(NotificationInfo notiy) {
        if (notiy.bizType == 0) {
            updateNotification(notiy);
        } else if (notiy.bizType == 2
                || notiy.bizType == 1) {
            DownloadNotificationManager.getInstance().cancelNotification(mContext, mId);
        }
    }

    @Override
    public void OnProgress(NotificationInfo notiy) {
        updateNotificationProgress(notiy);
    }

    @Override
    public void OnStart(NotificationInfo notiy) {
        updateNotification(notiy);
    }

    @Override
    public void OnSuccess(NotificationInfo notiy) {
        updateNotification(notiy);
    }
}
