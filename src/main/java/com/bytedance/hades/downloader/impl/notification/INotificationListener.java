/*
 * Callbacks fired for each download lifecycle event, each carrying a NotificationInfo snapshot of
 * bytes, status and business type.
 */
package com.bytedance.hades.downloader.impl.notification;

public abstract interface INotificationListener
{
  public abstract void OnCancel(NotificationInfo info);

  public abstract void OnFail(NotificationInfo info);

  public abstract void OnPause(NotificationInfo info);

  public abstract void OnProgress(NotificationInfo info);

  public abstract void OnStart(NotificationInfo info);

  public abstract void OnSuccess(NotificationInfo info);
}
