/*
 * Carries one download's progress snapshot to INotificationListener callbacks and works out the
 * title its notification should show.
 */
package com.bytedance.hades.downloader.impl.notification;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class NotificationInfo
{
  public String fileName;

  public String notificationName;
  public long curBytes;
  public long totalBytes;
  public int status;
  public int bizType;

  public NotificationInfo()
  {
  }

  /**
   * Falls back from notificationName to fileName, then to the app's label resource, and finally to
   * an empty string if that lookup throws. The chosen value is stored in notificationName, so
   * later calls skip the lookup.
   */
  public String getNotificationName(Context context) {
    if (TextUtils.isEmpty(this.notificationName)) {
      if (!TextUtils.isEmpty(this.fileName)) {
        this.notificationName = this.fileName;
      } else {
        int stringId = 0;
        try {
          PackageManager packageManager = context.getPackageManager();
          PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
          stringId = packageInfo.applicationInfo.labelRes; 
          this.notificationName = context.getResources().getString(stringId);
        } catch (Exception e) {
          e.printStackTrace();
          this.notificationName = "";
        }
      }
    }
    return this.notificationName;
  }

  /**
   * The type argument becomes bizType, which NotificationListener uses to choose between updating
   * and cancelling.
   */
  public NotificationInfo(long curBytes, long totalBytes, int status, int type) {
    this.curBytes = curBytes;
    this.totalBytes = totalBytes;
    this.status = status;
    this.bizType = type;
  }
}
