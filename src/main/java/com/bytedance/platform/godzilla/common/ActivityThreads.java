/*
 * Lazily finds and caches the framework ActivityThread object by reflectively calling its static
 * currentActivityThread method. The first lookup runs under the class lock. If that lookup yields
 * null and the caller is not on the main thread, the same call is posted to the main looper, and
 * the caller waits up to timeoutMillis for it. Once the cached value is non-null, later calls
 * return it without locking.
 */
package com.bytedance.platform.godzilla.common;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.platform.godzilla.utils.MethodUtils;

/**
 * Android线程上下文ActivityThread工具函数
 */
public final class ActivityThreads {

  private static Class activityThreadClass;
  private static Object activityThread;
  /**
   * Upper bound on the wait for the main-thread retry; after it, the caller returns whatever is
   * cached, possibly still null.
   */
  private static final long timeoutMillis = 5000;

  private ActivityThreads() {

  }

  public static Object currentActivityThread() {
    if (activityThread == null) {
      try{
        synchronized (ActivityThreads.class) {
          if (activityThread == null) {
            if (activityThreadClass == null) {
              activityThreadClass = Class.forName("android.app.ActivityThread");
            }
            activityThread = MethodUtils.invokeStaticMethod(activityThreadClass,"currentActivityThread");
          }
          // Retried only off the main thread, because waiting on the main thread would block the
          // very looper that must run the posted task.
          if (activityThread == null && Looper.myLooper() != Looper.getMainLooper()) {
            final Object lock = new Object();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
              @Override
              public void run() {
                try {
                  activityThread = MethodUtils.invokeStaticMethod(activityThreadClass,"currentActivityThread");
                } catch (Exception e) {

                } finally {
                  synchronized (lock) {
                    lock.notify();
                  }
                }
              }
            });
            // If the posted task has already set the field, the caller skips waiting.
            if (activityThread == null) {
              synchronized (lock) {
                try {
                  lock.wait(timeoutMillis);
                } catch (InterruptedException ignored) {
                }
              }
            }
          }
        }
      } catch (Exception e){
        // Reflection failures are printed and swallowed, so the caller gets null or the previously
        // cached value.
        e.printStackTrace();
      }
    }
    return activityThread;
  }
}
