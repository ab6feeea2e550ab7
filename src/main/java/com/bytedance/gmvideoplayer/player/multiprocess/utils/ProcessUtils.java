/*
 * Finds the name of the running process and tells whether it is the app's main process, caching
 * the name in a static field so the lookup normally runs once per process. getProcessName asks
 * ActivityManager for the running processes first and falls back to reading /proc. isMainProcess
 * compares that name with the override set through setOverrideProcessName, or with the package
 * name when no override is set.
 */
package com.bytedance.gmvideoplayer.player.multiprocess.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class ProcessUtils {
   /**
    * Because TextUtils.isEmpty treats null and "" as missing, a failed lookup that cached null is
    * retried on the next call.
    */
   private static String cachedProcessName;
   private static String overrideProcessName;

   public static void killCurrentProcess() {
      android.os.Process.killProcess(android.os.Process.myPid());
   }

   public static String getProcessName(Context context) {
      String cached = cachedProcessName;
      if (!TextUtils.isEmpty(cached)) {
         return cached;
      } else {
         try {
            int myPid = android.os.Process.myPid();
            // Matches the entry whose pid equals this process's pid; an exception here, such as a
            // null list, is logged and the /proc fallback runs instead.
            for (ActivityManager.RunningAppProcessInfo info : ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
               if (info.pid == myPid) {
                  cachedProcessName = info.processName;
                  return info.processName;
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

         String processName = readProcessNameFromProc();
         cachedProcessName = processName;
         return processName;
      }
   }

   public static boolean isMainProcess(Context context) {
      if (context == null) {
         return false;
      } else {
         String expectedName;
         // A non-empty override wins over the package name, for apps whose main process is not
         // named after the package.
         if (!TextUtils.isEmpty(overrideProcessName)) {
            expectedName = overrideProcessName;
         } else {
            expectedName = context.getPackageName();
         }

         return expectedName.equals(getProcessName(context));
      }
   }

   // Reads the NUL-terminated process name from /proc/<pid>/cmdline
   private static String readProcessNameFromProc() {
      try {
         try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"))) {
            StringBuilder builder = new StringBuilder();
            while (true) {
               int read = reader.read();
               // Stops at the first NUL byte, which ends the name, or at -1 at end of stream;
               // ISO-8859-1 maps each byte to exactly one char.
               if (read <= 0) {
                  return builder.toString();
               }

               builder.append((char)read);
            }
         }
      } catch (Throwable e) {
         // Any read failure yields null, which getProcessName caches and returns.
         return null;
      }
   }

   public static void setOverrideProcessName(String processName) {
      overrideProcessName = processName;
   }
}
