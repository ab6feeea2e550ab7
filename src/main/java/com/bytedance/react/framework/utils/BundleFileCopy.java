/*
 * Copies a bundle folder tree into a target folder on one background thread. Copies wait in a
 * queue while either running flag is set and are released in arrival order once both flags are
 * false. A failed copy gets one in-process retry five seconds later. A second failure stores
 * source, target, channel and version in SharedPreferences, so that retryOnLaunch can replay the
 * copy on the next start. The queue, the two flags and the two retry lists are static state shared
 * by every caller.
 */
package com.bytedance.react.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.RNLogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BundleFileCopy {
    private static final String TAG = "BundleFileCopy";

    /**
     * Holds copies submitted while a flag was set. The setters drain it front first, so queued
     * copies keep their submission order.
     */
    private static List<Runnable> pendingTasks = new ArrayList<>();
    private static boolean bundleRunning = false;
    private static boolean ruBundleRunning = false;
    /**
     * A single worker thread, so at most one copy runs at a time and tasks start in the order they
     * are handed over.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Holds source folders that have already used their in-process retry. It is never cleared, so
     * any later failure of the same source in this process takes the next-launch path instead.
     */
    private static List<String> retriedSrc = new ArrayList<>();

    /**
     * Holds sources replayed from storage during this launch. A replayed copy can still get its
     * in-process retry, but it is not written back to storage again.
     */
    private static List<String> retriedOnLaunch = new ArrayList<>();

    private static final String SP_NAME = "gsdk_gecko_bundle_file_copy";

    private static final String SP_KEY = "need_retried";

    /**
     * Replays entries of the form source:target:channel:version, which are separated by ';'.
     * Fields are recovered by splitting on ';' and ':', so no stored path, channel or version may
     * contain either character. Any exception ends the loop and is only logged.
     */
    public static void retryOnLaunch(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String retryList = sp.getString(SP_KEY, "");
            if (TextUtils.isEmpty(retryList)) {
                return;
            }
            // The stored list is cleared before replaying, so entries are consumed even if the
            // replay throws.
            sp.edit().clear().apply();
            String[] sArray = TextUtils.split(retryList, ";");
            for (String s : sArray) {
                Log.d(TAG, "retry on launch: " + s);
                String[] header = TextUtils.split(s, ":");
                // Recorded before copying so that, if this replay fails twice, copy does not
                // persist it again.
                retriedOnLaunch.add(header[0]);
                copy(header[0], header[1], header[2], header[3], new FileCopyListener() {
                    @Override
                    public void onCopyEnd() {

                    }
                });
            }
        } catch (Throwable throwable) {
            Log.d(TAG, "retry fail");
            throwable.printStackTrace();
        }
    }

    /**
     * Appends one entry to the stored list, e.g. an existing "a:b:c:1" becomes "a:b:c:1;d:e:f:2".
     * The context comes from BRNManager, and commit writes synchronously on the calling copy
     * thread.
     */
    private static void scheduleRetryNextLaunch(String sourceFolder, String targetFolder, String channel, String version) {
        try {
            SharedPreferences sp = BRNManager.newInstance().getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String retryList = sp.getString(SP_KEY, "");
            SharedPreferences.Editor editor = sp.edit();
            String mark = TextUtils.join(":", new String[]{sourceFolder, targetFolder, channel, version});
            if (!retryList.isEmpty()) {
                retryList += ";";
            }
            retryList += mark;
            editor.putString(SP_KEY, retryList);
            editor.commit();
        } catch (Throwable throwable) {
            Log.d(TAG, "schedule fail.");
            throwable.printStackTrace();
        }
    }

    /**
     * Returns without calling the listener when the source folder does not exist. Otherwise the
     * copy goes through submitTask, and the listener fires on the executor thread after the
     * attempt.
     */
    public static void copy(final String sourceFolder, final String targetFolder, final String channel, final String version, final FileCopyListener fileCopyListener) {
        Log.d(TAG, "copy sourceFolder = " + sourceFolder);
        Log.d(TAG, "copy targetFolder = " + targetFolder);
        if (!new File(sourceFolder).exists()) {
            return;
        }
        submitTask(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "copy " + channel + " " + version + " start in thread " + Thread.currentThread().getName() + ", start time " + System.currentTimeMillis());
                RNLogUtil.reportLog("rn_bundle_copy_start", "result", channel + "/" + version + "time start " + System.currentTimeMillis());
                boolean ret = copyFolder(sourceFolder, targetFolder, channel + "/" + version);
                if (!ret) {
                    // On the first failure for this source it retries once in this process. On a
                    // second failure it persists the copy for the next launch, unless this source
                    // was itself a replay.
                    if (!retriedSrc.contains(sourceFolder)) {
                        Log.d(TAG, "retry at same process.");
                        scheduleRetryLater(sourceFolder, targetFolder, channel, version, fileCopyListener);
                        retriedSrc.add(sourceFolder);
                    } else if (!retriedOnLaunch.contains(sourceFolder)) {
                        scheduleRetryNextLaunch(sourceFolder, targetFolder, channel, version);
                    }
                }
                // Called after every attempt, success or not, so a copy that fails and is retried
                // fires onCopyEnd once per attempt.
                if (fileCopyListener != null) {
                    fileCopyListener.onCopyEnd();
                }
                RNLogUtil.reportLog("rn_bundle_copy_end", "result", channel + "/" + version + "time end " + System.currentTimeMillis());
                Log.d(TAG, "copy " + channel + " " + version + " end in thread " + Thread.currentThread().getName() + " end time " + System.currentTimeMillis() + ", ret: " + ret);
            }
        });
    }

    /**
     * Starts the task now only when neither flag is set; otherwise it waits in pendingTasks until
     * a setter releases it.
     */
    private static void submitTask(Runnable task) {
        if (!bundleRunning && !ruBundleRunning) {
            Log.d(TAG, "no bundle running, copy directly");
            runTask(task);
        } else {
            Log.d(TAG, "bundle running, pending");
            pendingTasks.add(task);
        }
    }

    private static void runTask(Runnable task) {
        executor.execute(task);
    }

    public static void setRUBundleRunning(boolean running) {
        Log.d(TAG, "change ru bundle running: " + running);
        ruBundleRunning = running;
        // Releases queued copies only once both flags are clear. Clearing one flag while the other
        // is still set leaves the queue untouched.
        while (!bundleRunning && !ruBundleRunning && !pendingTasks.isEmpty()) {
            Runnable runnable = pendingTasks.remove(0);
            runTask(runnable);
        }
    }

    public static void setBundleRunning(boolean running) {
        Log.d(TAG, "change rn bundle running: " + running);
        bundleRunning = running;
        while (!bundleRunning && !ruBundleRunning && !pendingTasks.isEmpty()) {
            Runnable runnable = pendingTasks.remove(0);
            runTask(runnable);
        }
    }

    /**
     * The delayed call re-enters copy, so the retry checks again that the source exists and again
     * waits behind the running flags.
     */
    private static void scheduleRetryLater(final String sourceFolder, final String targetFolder, final String channel, final String version, final FileCopyListener fileCopyListener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                copy(sourceFolder, targetFolder, channel, version, fileCopyListener);
            }
        }, 5 * 1000);
    }

    /**
     * Copies the contents of sourceFolder into targetFolder, recursing into subdirectories and
     * overwriting files of the same name. On any failure it deletes the target folder and returns
     * false. A source that is not a listable directory makes list() return null, and the resulting
     * exception takes the failure path.
     */
    public static boolean copyFolder(String sourceFolder, String targetFolder, String log) {
        try {
            (new File(targetFolder)).mkdirs();
            File a = new File(sourceFolder);
            String[] file = a.list();
            File temp;
            boolean ret = true;
            for (int i = 0; i < file.length; i++) {
                //判断源路径是否以File.separator结尾，避免拼接出多余的分隔符
                if (sourceFolder.endsWith(File.separator)) {
                    temp = new File(sourceFolder + file[i]);
                } else {
                    temp = new File(sourceFolder + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    FileInputStream input = new FileInputStream(temp);
                    FileOutputStream output = new FileOutputStream(targetFolder + "/" +
                            (temp.getName()));
                    byte[] b = new byte[1024 * 64];
                    int len;
                    while ((len = input.read(b)) != -1) {
                        output.write(b, 0, len);
                    }
                    output.flush();
                    output.close();
                    input.close();
                }
                if (temp.isDirectory()) {//如果是子目录，递归调用
                    ret = copyFolder(sourceFolder + "/" + file[i], targetFolder + "/" +
                            file[i], log);
                    if (!ret) {
                        try {
                            // Each level deletes its own target on a nested failure, so the false
                            // result unwinds to the top-level call and the whole target tree is
                            // removed.
                            FileUtils.deleteDir(new File(targetFolder));
                        } catch (Exception ignored) {
                        }
                        return false;
                    }
                }
            }
            return ret;
        } catch (Exception e) {
            Log.d(TAG, "copy file fail: " + e.getMessage() + ", src: " + sourceFolder + ", dest: " + targetFolder);
            e.printStackTrace();
            try {
                FileUtils.deleteDir(new File(targetFolder));
            } catch (Exception ignored) {
            }
            RNLogUtil.reportLog("rn_bundle_copy_failed", "result", log + " copy file failed");
            return false;
        }
    }

    public interface FileCopyListener {
        void onCopyEnd();
    }
}
