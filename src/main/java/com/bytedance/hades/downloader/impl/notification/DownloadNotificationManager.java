/*
 * Keeps a process-wide registry of per-download notification items keyed by download id, and
 * forwards posting and cancelling to a NotificationHandler. Listeners add and remove items as
 * downloads change state, while the notify and cancel calls go through the handler. Removing an
 * item and cancelling its shown notification are separate steps, which cancelNotification
 * combines. Every registry access locks on the SparseArray itself, and id 0 is ignored throughout.
 */
package com.bytedance.hades.downloader.impl.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.bytedance.hades.downloader.api.data.DownloadStatus;

/**
 * Manage notification
 */
public class DownloadNotificationManager {
    public static final int NOTIFICATION_FLAG__ONLY_BACKGROUND = 0x2;
    public static final int NOTIFICATION_FLAG__SHOW_NORMAL = 0x1;
    public static final int NOTIFICATION_FLAG__SHOW_TOAST = 0x4;
    private static volatile DownloadNotificationManager instance;
    private final NotificationHandler mDownloadNotificationHandler;
    private final SparseArray<NotificationItem> notificationItemArray;
    /**
     * Null means not yet queried; areNotificationsEnabled sets it and flushNotificationEnabled
     * resets it.
     */
    private Boolean notificationEnabled = null;


    private DownloadNotificationManager() {
        notificationItemArray = new SparseArray<>();
        mDownloadNotificationHandler = new NotificationHandler();
    }

    /**
     * Double-checked locking; the volatile field makes the lazily built singleton visible to other
     * threads once it is assigned.
     */
    public static DownloadNotificationManager getInstance() {
        if (instance == null) {
            synchronized (DownloadNotificationManager.class) {
                if (instance == null) {
                    instance = new DownloadNotificationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Id 0 and null items are silently ignored; a second add for the same id replaces the earlier
     * item.
     */
    public void addNotification(int downloadId, NotificationItem notificationItem) {
        if (downloadId != 0 && notificationItem != null) {
            synchronized (notificationItemArray) {
                notificationItemArray.put(downloadId, notificationItem);
            }
        }
    }

    /**
     * The first call fixes the value, so a later change in system settings is not seen until
     * flushNotificationEnabled is called.
     */
    public boolean areNotificationsEnabled(Context context) {
        if (notificationEnabled == null) {
            // Before API 24 there is no way to query, so assume enabled
            notificationEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? mDownloadNotificationHandler.getNotificationManager(context).areNotificationsEnabled() : true;
        }
        return notificationEnabled;
    }

    public void cancel(Context context, int notifyId) {
        if (context != null) {
            if (notifyId == 0) {
                return;
            }
            mDownloadNotificationHandler.cancelPendingNotification(context, notifyId);
        }
    }

    public void cancelAllNotification(Context context) {
        int[] keys;
        int notifySize;
        // Snapshots the keys and empties the registry under the lock, then does the handler work
        // outside it so other threads are not blocked while notifications are cancelled.
        synchronized (notificationItemArray) {
            notifySize = notificationItemArray.size();
            keys = new int[notifySize];
            for (int i = 0; i < notifySize; i++) {
                keys[i] = notificationItemArray.keyAt(i);
            }
            notificationItemArray.clear();
        }
        // Nothing is cancelled when the handler has no notify thread, no context is given or the
        // registry was already empty, but the registry has been cleared either way.
        if (mDownloadNotificationHandler.notifyThread != null && context != null && notifySize != 0) {
            NotificationManager manager = mDownloadNotificationHandler.getNotificationManager(context);
            // drop any queued notifications for these ids before cancelling the shown ones
            synchronized (mDownloadNotificationHandler.pendingNotifications) {
                for (int i = 0; i < notifySize; i++) {
                    mDownloadNotificationHandler.pendingNotifications.remove(keys[i]);
                }
            }
            for (int i = 0; i < notifySize; i++) {
                if (manager != null) {
                    mDownloadNotificationHandler.cancelAndPromote(manager, keys[i], true);
                }
            }
        }
    }

    /**
     * Drops the tracked item first, then has the handler cancel what is shown for that id.
     */
    public void cancelNotification(Context context, int downloadId) {
        removeNotification(downloadId);
        cancel(context, downloadId);
    }

    public void flushNotificationEnabled() {
        notificationEnabled = null;
    }

    /**
     * Returns the same array object the manager mutates, not a snapshot; that array is also the
     * lock every method here uses.
     */
    public SparseArray<NotificationItem> getAllNotificationItems() {
        SparseArray<NotificationItem> items;
        synchronized (notificationItemArray)
        {
            items = this.notificationItemArray;
        }
        return items;
    }

    public NotificationItem getNotificationItem(int downloadId)
    {
        if (downloadId == 0) {
            return null;
        }
        synchronized (notificationItemArray)
        {
            return this.notificationItemArray.get(downloadId);
        }
    }

    /**
     * True as soon as any tracked item has a status DownloadStatus counts as downloading; false
     * for an empty registry.
     */
    public boolean hasDownloadingNotification()
    {
        synchronized (this.notificationItemArray)
        {
            if ((this.notificationItemArray == null) || (this.notificationItemArray.size() == 0)) {
                return false;
            }
            for (int i = 0; ; i++)
            {
                if (i >= this.notificationItemArray.size()) {
                    break;
                }
                NotificationItem item = this.notificationItemArray.valueAt(i);
                if ((item != null) && (DownloadStatus.isDownloadingStatus(item.getStatus()))) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Drops calls without a context, with id 0 or with no notification; otherwise the handler
     * receives the id, the built notification and its status.
     */
    public void notify(Context context, int downloadId, int state, Notification notification) {
        if (context != null) {
            if (downloadId == 0) {
                return;
            }
            if (notification == null) {
                return;
            }
            mDownloadNotificationHandler.dispatchNotification(context, downloadId, notification, state);
        }
    }

    /**
     * Returns the removed item, or null when the id is 0 or was not tracked.
     */
    public NotificationItem removeNotification(int downloadId)
    {
        if (downloadId == 0) {
            return null;
        }
        synchronized (notificationItemArray)
        {
            NotificationItem item = this.notificationItemArray.get(downloadId);
            if (item != null) {
                this.notificationItemArray.remove(downloadId);
            }
            return item;
        }
    }
}
