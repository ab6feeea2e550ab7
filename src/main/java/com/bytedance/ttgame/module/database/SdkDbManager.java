package com.bytedance.ttgame.module.database;

import android.content.Context;

import androidx.room.Room;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.database.api.SdkDatabase;

/**
 * Holds the one SdkDatabase of the process, opened on the app context.
 */
public class SdkDbManager {

    private static final String DB_NAME = "gsdk_sdk.db";

    private static volatile SdkDbManager sInstance;

    private final SdkDatabase sdkDatabase;

    private SdkDbManager(Context context) {
        // Main-thread queries are allowed, so DAO calls made on the UI thread do not throw.
        sdkDatabase = Room.databaseBuilder(context, SdkDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Double-checked locking: the volatile field lets other threads see the fully built instance.
     * The app context is taken from ModuleManager on first use only.
     */
    public static SdkDbManager getInstance() {
        if (sInstance == null) {
            synchronized (SdkDbManager.class) {
                if (sInstance == null) {
                    sInstance = new SdkDbManager(ModuleManager.getAppContext());
                }
            }
        }
        return sInstance;
    }

    public SdkDatabase getSdkDatabase() {
        return sdkDatabase;
    }
}
