/*
 * Holds process-wide debug switches for debug logging, BOE, sandbox and RN debug in a lazily
 * created singleton. Each switch is kept in an atomic flag for quick reads and persisted through
 * DebugSwitchInfo. init must run first: it stores the application context that startBoe and
 * stopBoe need and seeds the flags from persisted values. startDebug and stopDebug also swap the
 * Timber trees and write event_send_host in the tt_game preferences. setBoeflag clears the
 * applog_stats preferences. Separately, startBoe and stopBoe create or delete a ttnet_boe.flag
 * file in the app's files directory without touching the BOE flag.
 */
package com.bytedance.ttgame.channel.debugflag;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.log.ReleaseTree;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * 提供调试使用接口
 * <p>
 * DebugFlagManager.get().startDebug(context)
 * <p>
 * DebugFlagManager.get().stopDebug(context)
 * <p>
 * DebugFlagManager.get().startBoe()
 * <p>
 * DebugFlagManager.get().stopBoe()
 */

public class DebugFlagManager {
    /**
     * In-memory copies of the persisted switches. The static is*Active readers consult these, not
     * storage, so they return false until init or a setter runs.
     */
    private final AtomicBoolean mIsDebugActive = new AtomicBoolean(false);
    private final AtomicBoolean mIsBoeActive = new AtomicBoolean(false);
    private final AtomicBoolean mIsSandBoxActive = new AtomicBoolean(false);
    private final AtomicBoolean mIsRnDebugActive = new AtomicBoolean(false);
    private static final String TTNET_BOE_FLAG = "ttnet_boe.flag";
    private Context mContext;
    public void init(Context context){
        // Keeps the application context rather than the caller's. mContext stays null until this
        // runs, and startBoe and stopBoe dereference it directly.
        mContext = context.getApplicationContext();
        mIsDebugActive.set(DebugSwitchInfo.isDebugFlagOpen(context));
        mIsBoeActive.set(DebugSwitchInfo.isBoeFlagOpen(context));
        mIsSandBoxActive.set(DebugSwitchInfo.isSandBoxFlagOpen(context));
        mIsRnDebugActive.set(DebugSwitchInfo.isRnDebugFlagOpen(context));
    }

    public static DebugFlagManager get(){
        // Holder is loaded on first use, so the instance is created lazily, and JVM class
        // initialization makes that creation happen once.
        return Holder.INSTANCE;
    }

    static class Holder {
        private static DebugFlagManager INSTANCE = new DebugFlagManager();

        private Holder() {}
    }

    public void startDebug(Context context) {
        if (context == null) {
            return;
        }

        // Unlike sandbox and RN debug, there is no early return when already active, so each call
        // re-persists the flags and re-plants the tree.
        mIsDebugActive.set(true);
        DebugSwitchInfo.setDebugFlagOpen(context,true);
        DebugSwitchInfo.setAppLogFlagOpen(context, true);
        // Uprooting first leaves exactly one tree after the plant below, so log lines are not
        // emitted twice.
        if(Timber.treeCount() > 0){
            Timber.uprootAll();
        }
        context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().putString("event_send_host", "https://log-service.example").apply();
        Timber.plant(ModuleManager.INSTANCE.getService(IMainInternalService.class).newThreadAwareDebugTree());
    }

    public void stopDebug(Context context) {
        if (context == null) {
            return;
        }
        if(Timber.treeCount() > 0){
            Timber.uprootAll();
        }
        mIsDebugActive.set(false);
        DebugSwitchInfo.setDebugFlagOpen(context, false);
        DebugSwitchInfo.setAppLogFlagOpen(context, false);
        // Writes an empty host instead of removing the key, so readers see the key present but
        // blank.
        context.getApplicationContext().getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().putString("event_send_host", "").apply();
        // After uprooting, only a ReleaseTree remains, which returns logging to release behavior.
        Timber.plant(new ReleaseTree());
    }

    public void setBoeflag(Context context,boolean open,String boeHeader){
        if(context == null){
            return;
        }
        // The header is stored only when opening. Closing leaves any previously stored header in
        // place.
        mIsBoeActive.set(open);
        DebugSwitchInfo.setBoeFlagOpen(context, open);
        if(open){
            DebugSwitchInfo.setBoeHeader(context, boeHeader);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "applog_stats", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Wipes every entry in applog_stats; commit writes synchronously before returning, unlike
        // the apply calls used above.
        editor.clear();
        editor.commit();
    }
    public void startBoe() {
        String boeFilesDirPath = mContext.getFilesDir()
                .getAbsolutePath();
        try {
            if (!TextUtils.isEmpty(boeFilesDirPath)) {
                File boeFlagFile = new File(boeFilesDirPath + "/" + TTNET_BOE_FLAG);
                Log.v("DebugFlagManager", "exit=" + boeFlagFile.exists());
                // The file is created only if absent. Any failure, including a null mContext
                // before init, is caught and printed instead of propagated.
                if (!boeFlagFile.exists()) {
                    // 创建这个文件
                    boeFlagFile.createNewFile();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void stopBoe() {
        String boeFilesDirPath = mContext.getFilesDir().getAbsolutePath();
        try {
            if (!TextUtils.isEmpty(boeFilesDirPath)) {
                File boeFlagFile = new File(boeFilesDirPath + "/" + TTNET_BOE_FLAG);
                if (boeFlagFile.exists()) {
                    // 删除这个文件
                    boeFlagFile.delete();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void startSandBox(Context context) {
        // The early return makes start idempotent: a second call while active writes nothing. The
        // stop methods mirror this.
        if(mIsSandBoxActive.get() || context == null){
            return;
        }
        mIsSandBoxActive.set(true);
        DebugSwitchInfo.setSandBoxFlagOpen(context, true);
    }

    public void stopSandBox(Context context) {
        if(!mIsSandBoxActive.get() || context == null){
            return;
        }
        mIsSandBoxActive.set(false);
        DebugSwitchInfo.setSandBoxFlagOpen(context, false);

    }

    public void startRnDebug(Context context) {
        if(mIsRnDebugActive.get() || context == null) {
            return;
        }
        mIsRnDebugActive.set(true);
        DebugSwitchInfo.setRnFlagOpen(context, true);
    }

    public void stopRnDebug(Context context) {
        if(!mIsRnDebugActive.get() || context == null){
            return;
        }
        mIsRnDebugActive.set(false);
        DebugSwitchInfo.setRnFlagOpen(context, false);
    }

    /**
     * Static readers go through the singleton's in-memory flag and never re-read persisted
     * storage.
     */
    public static boolean isBoeActive() {
        return DebugFlagManager.get().mIsBoeActive.get();
    }

    public static boolean isSandBoxActive() {
        return DebugFlagManager.get().mIsSandBoxActive.get();
    }

    public static boolean isRNDebugActive() {
        return DebugFlagManager.get().mIsRnDebugActive.get();
    }

}
