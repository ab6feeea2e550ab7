package com.bytedance.ttgame.module.database.api;

import androidx.room.RoomDatabase;

/**
 * The SDK's Room database: cloud settings, history accounts and fusion users.
 */
public abstract class SdkDatabase extends RoomDatabase {

    /**
     * Each getter builds its DAO on the first call and returns that same instance afterwards.
     */
    public abstract RequestCloudDao requestCloudDao();

    public abstract UserInfoDao loadUserInfoDao();

    public abstract FusionUserInfoDao loadFusionUserInfoDao();
}
