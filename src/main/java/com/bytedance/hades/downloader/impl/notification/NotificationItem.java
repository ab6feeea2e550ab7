/*
 * Holds the live state of one download's notification and rebuilds a custom RemoteViews
 * notification from it on each update. Listeners feed it either through the throttled
 * refreshProgress, or through setCurBytes and setTotalBytes followed by refreshStatus. Both paths
 * end in updateNotification, which builds the notification and hands it to
 * DownloadNotificationManager.notify with the item's id and status. The status picks the channel,
 * the visible views, the texts and whether the notification is ongoing. The paused button targets
 * NotificationService, and a tap on the body opens NotificationClickActivity or the app's launch
 * activity, depending on a setting.
 */
package com.bytedance.hades.downloader.impl.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.bytedance.hades.downloader.R;
import com.bytedance.hades.downloader.api.data.DownloadStatus;
import com.bytedance.hades.downloader.impl.settings.DownloadSetting;

import app.hades.downloader.DownloadNotificationHelper;

class NotificationItem {

    /**
     * Time of the last progress post in milliseconds; 0 means none yet, so the first progress
     * update passes the throttle.
     */
    private long mLastTime;
    private long mCurBytes;
    private long mTotalBytes;
    /**
     * Minimum gap in milliseconds between progress posts, fixed at 500 by the constructor.
     */
    private int mNotifyDuration;
    private int mStatus;
    /**
     * Download id, also used as the PendingIntent request code so that each download's intents
     * stay distinct.
     */
    private int mId;
    private String mTitle;
    private Context mContext;

    /**
     * On API 24 and later, all download notifications join this group, and none of them acts as
     * the summary.
     */
    private static final String NOTIFICATION_GROUP = "hades";

    public NotificationItem(Context context, int id, String title) {
        this.mContext = context;
        this.mId = id;
        this.mTitle = title;
        this.mNotifyDuration = 500;
    }

    private Notification createNotification() {
        Notification.Builder notificationBuilder = null;
        String channelId = "id_download_default";
        Context context = mContext;
        int downloadStatus = mStatus;

        // Before API 26 there are no channels; finished and failed downloads get the default
        // sound, vibration and lights instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(context);
            if (downloadStatus == DownloadStatus.SUCCEED || downloadStatus == DownloadStatus.FAILED) {
                notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
            }
        } else {
            // Success and failure go to a high-importance channel with vibration, stored in
            // progressChannel. Other states use a default-importance channel without sound or
            // badge, stored in downloadChannel. Each channel object lives in a static field and is
            // registered only the first time the process needs it.
            if (downloadStatus == DownloadStatus.SUCCEED || downloadStatus == DownloadStatus.FAILED) {
                channelId = "id_download_strong";
                try {
                    if (null == DownloadNotificationHelper.progressChannel) {
                        DownloadNotificationHelper.progressChannel = new NotificationChannel(channelId, "channel_download", NotificationManager.IMPORTANCE_HIGH);
                        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        DownloadNotificationHelper.progressChannel.enableVibration(true);
                        nm.createNotificationChannel(DownloadNotificationHelper.progressChannel);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (null == DownloadNotificationHelper.downloadChannel) {
                        DownloadNotificationHelper.downloadChannel = new NotificationChannel(channelId, "channel_download", NotificationManager.IMPORTANCE_DEFAULT);
                        DownloadNotificationHelper.downloadChannel.setSound(null, null);
                        DownloadNotificationHelper.downloadChannel.setShowBadge(false);
                        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        nm.createNotificationChannel(DownloadNotificationHelper.downloadChannel);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // Falls back to the channel-less builder if the two-argument constructor is missing at
            // run time.
            try {
                notificationBuilder = new Notification.Builder(context, channelId);
            } catch (NoSuchMethodError ex) {
                notificationBuilder = new Notification.Builder(context);
            }
        }

        notificationBuilder.setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.setGroup(NOTIFICATION_GROUP);
            notificationBuilder.setGroupSummary(false);
        }
        notificationBuilder.setSmallIcon(getSmallIcon());
        // Ongoing by default, so progress notifications can't be swiped away; the paused,
        // succeeded and failed branches below switch this off.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(getClickContentIntent());

        RemoteViews notificationRemoteView = createRemoteViews();
        notificationRemoteView.setOnClickPendingIntent(R.id.download_action, getClickBtnIntent());
        notificationRemoteView.setTextViewText(R.id.download_desc, mTitle);
        notificationRemoteView.setViewVisibility(R.id.download_progress_new, View.VISIBLE);

        // Multiplies as long before dividing to avoid overflow: 30,000,000 of 120,000,000 bytes
        // gives 25. An unknown total of 0 gives 0 instead of a division by zero.
        int progress = mTotalBytes > 0 ? (int) (mCurBytes * 100L / mTotalBytes) : 0;
        notificationRemoteView.setProgressBar(R.id.download_progress_new, 100, progress, false);

        // The app's own launcher icon is shown in the layout when it can be read; any lookup
        // failure leaves the layout's default image.
        int iconRes = 0;
        if (mContext != null) {
            try {
                Context c = mContext;
                PackageManager pm = c.getPackageManager();
                String packageName = c.getPackageName();
                android.content.pm.ApplicationInfo appInfo = pm != null ? pm.getApplicationInfo(packageName, 0) : null;
                iconRes = appInfo != null ? appInfo.icon : 0;
            } catch (Throwable th) {
            }
        }
        if (iconRes != 0) {
            notificationRemoteView.setImageViewResource(R.id.download_icon, iconRes);
        }
        String downloadSizeTxt = "";
        String downloadText = "";
        String downloadResultTxt = "";
        String downloadActionTxt = "";
        // Progress shows a bar and size text with no button, and paused adds a resume button and
        // drops ongoing. Success and failure hide the bar and show only a result text, and any
        // other status leaves all texts empty.
        if (downloadStatus == DownloadStatus.PROGRESS) {
            // The progress state formats sizes with the true flag, while the paused state uses
            // false.
            downloadSizeTxt = DownloadNotificationHelper.formatBytes(mCurBytes, true) + "/" + DownloadNotificationHelper.formatBytes(mTotalBytes, true);
            downloadText = getString(R.string.download_notification_downloading);
            notificationRemoteView.setViewVisibility(R.id.download_progress_new, View.VISIBLE);
            notificationRemoteView.setViewVisibility(R.id.download_text, View.VISIBLE);
            notificationRemoteView.setViewVisibility(R.id.download_action, View.GONE);
            notificationRemoteView.setViewVisibility(R.id.download_result, View.GONE);
        } else if (downloadStatus == DownloadStatus.PAUSED) {
            downloadSizeTxt = DownloadNotificationHelper.formatBytes(mCurBytes, false) + "/" + DownloadNotificationHelper.formatBytes(mTotalBytes, false);
            downloadText = getString(R.string.download_notification_paused);
            downloadActionTxt = getString(R.string.download_notification_resume);
            notificationRemoteView.setViewVisibility(R.id.download_text, View.VISIBLE);
            notificationRemoteView.setViewVisibility(R.id.download_progress_new, View.VISIBLE);
            notificationRemoteView.setViewVisibility(R.id.download_action, View.VISIBLE);
            notificationRemoteView.setViewVisibility(R.id.download_result, View.GONE);
            notificationBuilder.setOngoing(false);
        } else if (downloadStatus == DownloadStatus.SUCCEED) {
            downloadResultTxt = getString(R.string.download_notification_complete);
            notificationRemoteView.setViewVisibility(R.id.download_action, View.GONE);
            notificationRemoteView.setViewVisibility(R.id.download_progress_new, View.GONE);
            notificationRemoteView.setViewVisibility(R.id.download_text, View.GONE);
            notificationRemoteView.setViewVisibility(R.id.download_result, View.VISIBLE);
            notificationBuilder.setOngoing(false);
        } else if (downloadStatus == DownloadStatus.FAILED) {
            downloadResultTxt = getString(R.string.download_notification_failed);
            notificationRemoteView.setViewVisibility(R.id.download_action, View.GONE);
            notificationRemoteView.setViewVisibility(R.id.download_progress_new, View.GONE);
            notificationRemoteView.setViewVisibility(R.id.download_text, View.GONE);
            notificationRemoteView.setViewVisibility(R.id.download_result, View.VISIBLE);
            notificationBuilder.setOngoing(false);
        }
        notificationRemoteView.setTextViewText(R.id.download_size, downloadSizeTxt);
        // INVISIBLE rather than GONE keeps the size slot's space when the total is unknown.
        if (mTotalBytes <= 0) {
            notificationRemoteView.setViewVisibility(R.id.download_size, View.INVISIBLE);
        } else {
            notificationRemoteView.setViewVisibility(R.id.download_size, View.VISIBLE);
        }
        notificationRemoteView.setTextViewText(R.id.download_status, downloadText);
        notificationRemoteView.setTextViewText(R.id.download_result, downloadResultTxt);
        // The button stays visible only when an action text was set, which among these branches
        // happens only for paused.
        if (TextUtils.isEmpty(downloadActionTxt)) {
            notificationRemoteView.setViewVisibility(R.id.download_action, View.GONE);
        } else {
            notificationRemoteView.setTextViewText(R.id.download_action, downloadActionTxt);
        }
        Notification notification = notificationBuilder.build();
        // Assigned after build so the custom layout replaces whatever content view the builder
        // produced.
        notification.contentView = notificationRemoteView;
        return notification;
    }

    /**
     * On API 21 and later, when DownloadNotificationHelper reports the default title style, the
     * root gets the material background colour; any failure leaves the layout unchanged.
     */
    private RemoteViews createRemoteViews() {
        RemoteViews notificationRemoteView = new RemoteViews(mContext.getPackageName(), R.layout.download_notification_layout);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                if (DownloadNotificationHelper.isDefaultTitleStyle(mContext)) {
                    notificationRemoteView.setInt(R.id.download_root, "setBackgroundColor", mContext.getResources().getColor(R.color.download_notification_material_background_color));
                }
            } catch (Throwable th) {
                // ignore
            }
        }
        return notificationRemoteView;
    }

    /**
     * Sends the click-button action to NotificationService with the id and the status at build
     * time, and the service resumes the download only if that status is paused.
     * FLAG_UPDATE_CURRENT refreshes the extras on each rebuild, and FLAG_IMMUTABLE is added from
     * API 23.
     */
    private PendingIntent getClickBtnIntent() {
        Intent intent = new Intent(mContext, NotificationService.class);
        intent.setAction("com.bytedance.hades.CLICK_BTN");
        intent.putExtra("id", mId);
        intent.putExtra("status", mStatus);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getService(mContext, mId, intent, flag);
    }

    /**
     * A notification_click setting of 0 or more routes the tap through NotificationClickActivity,
     * and the default is 1. A negative value opens the app's launch intent directly.
     */
    private PendingIntent getClickContentIntent() {
        Intent intent;
        int g_notification_click = DownloadSetting.getInstance().optInt("notification_click", 1);
        if (g_notification_click >= 0) {
            intent = new Intent(mContext, NotificationClickActivity.class);
        } else {
            intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        }

        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(mContext, mId, intent, flag);
    }

    private String getString(int resId) {
        return mContext.getResources().getString(resId);
    }

    private void notify(Notification notification) {
        if (notification == null) {
            return;
        }
        DownloadNotificationManager.getInstance().notify(mContext, mId, mStatus, notification);
    }

    public int getId() {
        return mId;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Throttles by wall-clock time: after a post at 1000 ms, a call at 1300 ms is dropped
     * entirely, bytes included, and one at 1600 ms posts. A dropped call is not replayed, so the
     * latest bytes may not show until a later update.
     */
    public void refreshProgress(long curBytes, long totalBytes) {
        long curTime = System.currentTimeMillis();
        if (mLastTime == 0 || curTime - mLastTime >= mNotifyDuration) {
            mLastTime = curTime;
            mCurBytes = curBytes;
            mTotalBytes = totalBytes;
            mStatus = DownloadStatus.PROGRESS;
            updateNotification();
        }
    }

    /**
     * Unlike refreshProgress this is not throttled, so status changes post at once.
     */
    public void refreshStatus(int status) {
        mStatus = status;
        updateNotification();
    }

    public void setCurBytes(long curBytes) {
        mCurBytes = curBytes;
    }

    public void setTotalBytes(long totalBytes) {
        mTotalBytes = totalBytes;
    }

    /**
     * Exceptions from building or posting are printed and swallowed, so they do not reach the
     * caller.
     */
    public void updateNotification() {
        if (mContext == null)
            return;
        try {
            Notification notification = createNotification();
            notify(notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getSmallIcon() {
        return android.R.drawable.stat_sys_download_done;
    }
}
