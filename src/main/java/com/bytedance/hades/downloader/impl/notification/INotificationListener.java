package com.bytedance.hades.downloader.impl.notification;

/**
 * Callbacks for each download lifecycle event, each given the state of the download at that
 * moment.
 */
public abstract interface INotificationListener
{
  public abstract void OnCancel(NotificationInfo paramNotificationInfo);

  public abstract void OnFail(NotificationInfo paramNotificationInfo);

  public abstract void OnPause(NotificationInfo paramNotificationInfo);

  public abstract void OnProgress(NotificationInfo paramNotificationInfo);

  public abstract void OnStart(NotificationInfo paramNotificationInfo);

  public abstract void OnSuccess(NotificationInfo paramNotificationInfo);
}
