/*
 * Posts, throttles and cancels download notifications on a dedicated delayed-executor thread, and
 * lets at most one ongoing notification act as the download service's foreground notification.
 * dispatchNotification and cancelPendingNotification move work onto that thread.
 * handleNotification sends status-4 updates straight to postNotification and routes every other
 * status through throttleNotification, which spaces posts about 900 ms apart and keeps one pending
 * Notification per id. postNotification decides whether a notification claims the static
 * foreground slot. cancelAndPromote frees that slot, stops foreground mode and refreshes another
 * status-4 item. The static fields are shared by every instance.
 */
package com.bytedance.hades.downloader.impl.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.hades.downloader.impl.DownloadComponentManager;
import com.bytedance.hades.downloader.impl.service.IDownloadServiceHandler;
import com.bytedance.hades.downloader.impl.settings.DownloadSetting;

import app.hades.downloader.DelayedExecutor;

public class NotificationHandler {

    /**
     * Foreground slot: -1 means the constructor has not enabled foreground use, 0 means free, and
     * any other value is the id that currently owns it.
     */
    public static int foregroundNotificationId = -1;
    /**
     * Cleared by cancelAndPromote when the service is not in foreground at cancel time. While it
     * is false, postNotification skips startForeground and no item is promoted; nothing in this
     * class sets it back to true.
     */
    public static boolean notificationEnabled = true;
    /**
     * Time of the latest post or planned delayed post, which may lie in the future;
     * throttleNotification measures its 900 ms spacing from here.
     */
    public static volatile long lastNotifyTime = 0;
    public static volatile long lastThrottledTime = 0; // 节流后的时间点
    /**
     * Newest queued notification per id awaiting a delayed post; every access synchronizes on this
     * array.
     */
    public final SparseArray<Notification> pendingNotifications = new SparseArray<>(2);
    public final IDownloadServiceHandler serviceHandler;
    public NotificationManager notificationManager;
    public DelayedExecutor notifyThread;

    /**
     * The notify thread starts first. When the "download_service" setting (default 2) is at least
     * 2, the static slot moves from -1 to 0, so only the first such construction changes it.
     */
    public NotificationHandler() {
        startNotifyThread();
        if (DownloadSetting.getInstance().optInt("download_service", 2) >= 2 && foregroundNotificationId == -1) {
            foregroundNotificationId = 0;
        }
        serviceHandler = DownloadComponentManager.getDownloadServiceHandler();
    }

    private void cancelNotification(Context context, int id) {
        NotificationManager manager = getNotificationManager(context);
        if (manager != null) {
            // errMsg false, so cancelling the foreground notification may promote another item.
            cancelAndPromote(manager, id, false);
        }
    }

    public final NotificationManager getNotificationManager(Context context) {
        // Lazily cached, so the system service from the first context is reused for all later
        // calls.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Android 8.0以下, 创建通知之前, 通知渠道为空也会依然正常创建系统通知
     */
    public final void postNotification(final NotificationManager manager, final int id, final Notification notification) {
        // 仅当没有前台通知、通知可用、通知为常驻且渠道有效时, 才尝试以前台服务方式展示
        boolean startForegroundExecute = !(foregroundNotificationId == id
                || foregroundNotificationId != 0
                || !notificationEnabled
                || (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && TextUtils.isEmpty(notification.getChannelId()));

        // Example: slot 0, id 7, enabled, FLAG_ONGOING_EVENT set and a channel present on O+ gives
        // true and tries startForeground. If the slot is already 7, or is another id, the result
        // is false.
        if (startForegroundExecute) {
            try {
                if (foregroundNotificationId == 0) {
                    // Foreground is claimed only while the service is running and not yet
                    // foreground; otherwise control falls through to a plain notify.
                    if (serviceHandler != null
                            && serviceHandler.isServiceAlive() && !serviceHandler.isServiceForeground()) {
                        foregroundNotificationId = id;
                        serviceHandler.startForeground(id, notification);
                        // Returning skips manager.notify because startForeground already displays
                        // the notification.
                        return;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // When the foreground notification stops being ongoing, it gives up the slot. Its item
            // then rebuilds the notification so it comes back as a regular one; without an item,
            // control falls through to notify.
            if (foregroundNotificationId == id && (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
                cancelAndPromote(manager, id, false);
                lastNotifyTime = System.currentTimeMillis();
                NotificationItem notificationItem = DownloadNotificationManager.getInstance().getNotificationItem(id);
                if (notificationItem != null) {
                    notificationItem.updateNotification();
                    return;
                }
            }
        }
        try {
            long now = System.currentTimeMillis();
            // Only moves forward, so a future time set by throttleNotification is not pulled back.
            if (lastNotifyTime < now) {
                lastNotifyTime = now;
            }
            manager.notify(id, notification);
        } catch (Throwable ignore) {
        }
    }

    public final void startNotifyThread() {
        // Guarded so repeated calls start the thread only once.
        if (notifyThread == null) {
            notifyThread = new DelayedExecutor("DownloaderNotifyThread");
            notifyThread.thread.start();
        }
    }

    public void dispatchNotification(final Context context, final int id, final Notification notification, final int status) {
        // Id 0 is ignored. Posting with a 0 delay puts every update in order on the notify thread.
        if (notifyThread != null && id != 0) {
            notifyThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleNotification(context, status, id, notification);
                }
            }, 0);
        }
    }

    private void handleNotification(Context context, int status, int id, Notification notification) {
        NotificationManager manager = getNotificationManager(context);
        if (manager != null) {
            // A status-4 update posts at once, but it is dropped while less than 900 ms have
            // passed since lastThrottledTime, which stays in the future while a delayed post is
            // scheduled.
            if (status == 4) {
                if (System.currentTimeMillis() - lastThrottledTime > 900) {
                    postNotification(manager, id, notification);
                }
            } else if (status != -2 && status != -3) {
                throttleNotification(manager, id, notification);
            } else {
                throttleNotification(manager, id, notification);
            }
        }
    }

    public void cancelPendingNotification(final Context context, final int id) {
        // The queued update is removed first, so an already scheduled delayed post finds nothing
        // and cannot re-show the notification after the cancel.
        if (notifyThread == null || id == 0) {
            return;
        }
        synchronized (pendingNotifications) {
            pendingNotifications.remove(id);
        }
        notifyThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelNotification(context, id);
            }
        }, 0);
    }

    public final void throttleNotification(final NotificationManager manager, final int id, final Notification notification) {
        synchronized (pendingNotifications) {
            // An update already queued for this id is replaced in place; the scheduled runnable
            // then posts only the newest, so bursts collapse into one post.
            int idx = pendingNotifications.indexOfKey(id);
            if (idx >= 0 && idx < pendingNotifications.size()) {
                pendingNotifications.setValueAt(idx, notification);
                return;
            }
        }
        // Example: last notify 300 ms ago gives 600. If lastNotifyTime lies 5000 ms ahead, the
        // delay is 5900. The result is clamped to the range 0 to 20000.
        long delay = 900 - (System.currentTimeMillis() - lastNotifyTime);
        if (delay <= 0) {
            delay = 0;
        }
        if (delay > 20000) {
            delay = 20000;
        }
        // Both timestamps jump to the planned post time, so a call right after a 600 ms schedule
        // waits about 1500 ms.
        lastNotifyTime = lastThrottledTime = System.currentTimeMillis() + delay;
        if (delay <= 0) {
            // With no wait, the notification is posted on the caller's thread.
            postNotification(manager, id, notification);
        } else if (notifyThread != null) {
            synchronized (pendingNotifications) {
                pendingNotifications.put(id, notification);
            }
            notifyThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Notification notification;
                    // Reading and removing under the lock consumes the entry once, so a later
                    // update schedules a fresh post.
                    synchronized (pendingNotifications) {
                        notification = pendingNotifications.get(id);
                        pendingNotifications.remove(id);
                    }
                    // Null when cancelPendingNotification removed the entry in the meantime.
                    if (notification != null) {
                        postNotification(manager, id, notification);
                    }
                }
            }, delay);
        }
    }

    /**
     * 取消通知; 若取消的是前台通知, 则停止前台服务, 并刷新另一个下载中的通知
     */
    public final void cancelAndPromote(NotificationManager manager, int id, boolean errMsg) {
        if (foregroundNotificationId == id) {
            // The slot is freed before stopping, so postNotification sees it as free afterwards.
            foregroundNotificationId = 0;
            try {
                if (serviceHandler != null
                        && !serviceHandler.isServiceForeground()) {
                    notificationEnabled = false;
                }
                if (serviceHandler != null) {
                    // Errors from the service are only printed, so the cancel below still runs.
                    serviceHandler.stopForeground(true);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                manager.cancel(id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // errMsg true skips promotion.
            if (notificationEnabled && !errMsg) {
                try {
                    SparseArray<NotificationItem> notificationItemList = DownloadNotificationManager.getInstance().getAllNotificationItems();
                    NotificationItem notificationItem = null;
                    if (notificationItemList != null) {
                        int n = notificationItemList.size();
                        // Scans from the end and takes the last status-4 item whose id is neither
                        // the cancelled one nor the current slot value.
                        for (int i = n - 1; i >= 0; --i) {
                            NotificationItem item = notificationItemList.valueAt(i);
                            if (item != null && item.getStatus() == 4) {
                                int itemId = item.getId();
                                if (itemId != id && itemId != foregroundNotificationId) {
                                    notificationItem = item;
                                    break;
                                }
                            }
                        }
                    }
                    if (notificationItem != null) {
                        int newForegroundId = notificationItem.getId();
                        try {
                            // The promoted item's current notification is cancelled before
                            // updateNotification rebuilds it while the slot is free.
                            manager.cancel(newForegroundId);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        notificationItem.updateNotification();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                // Ids that do not own the slot are only cancelled, and errors are ignored.
                manager.cancel(id);
            } catch (Throwable e) {
            }
        }
    }
}
