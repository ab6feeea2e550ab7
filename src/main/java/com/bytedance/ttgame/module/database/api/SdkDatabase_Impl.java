package com.bytedance.ttgame.module.database.api;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The Room implementation of SdkDatabase: its three tables and their DAOs. Room's builder finds
 * it by name.
 */
public final class SdkDatabase_Impl extends SdkDatabase {

    /**
     * Raising the version needs a migration or a destructive fallback on the builder, and
     * SdkDbManager sets neither.
     */
    private static final int VERSION = 1;
    /**
     * Room stores this hash in the file and compares it on open. It is passed as both identity and
     * legacy hash, so changing it makes opening an existing file throw.
     */
    private static final String IDENTITY_HASH = "gsdk_sdk_database_v1";
    /**
     * These names must match the CREATE statements. The tracker and the drop and delete loops all
     * use this list.
     */
    private static final String[] TABLES = {"request_cloud", "user_info", "fusion_userinfo"};

    /**
     * Volatile for the double-checked creation in the DAO getters.
     */
    private volatile RequestCloudDao _requestCloudDao;
    private volatile UserInfoDao _userInfoDao;
    private volatile FusionUserInfoDao _fusionUserInfoDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Room calls this on a destructive migration. Tables missing from TABLES would
                // survive it.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // The database and tracker are set up on open so that LiveData queries such as
                // getLast and getHistoryAccount see later writes.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                // The schema is never checked, so any existing table layout is accepted as valid.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        RoomOpenHelper openHelper = new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openHelper)
                .build();
        // The builder's helper factory opens the file named in the config, which is DB_NAME from
        // SdkDbManager.
        return config.sqliteOpenHelperFactory.create(helperConfig);
    }

    private static void createTables(SupportSQLiteDatabase db) {
        // Columns must match the entity fields Room maps. IF NOT EXISTS leaves an existing table
        // untouched, so a column change here does not reach files already created.
        db.execSQL("CREATE TABLE IF NOT EXISTS `request_cloud` (`id` INTEGER NOT NULL, `logo_url` TEXT, `protocol` TEXT, `policy_url` TEXT, `protocol_url_version` TEXT, `policy_url_version` TEXT, `protocol_check` INTEGER NOT NULL, `identity_type` INTEGER NOT NULL, `little_helper` TEXT, `display_visitor` INTEGER NOT NULL, `hide_login_way` TEXT, `login_list` TEXT, `one_key_conf` TEXT, `unlimited_visitor_status` INTEGER NOT NULL, `multi_bind_status` INTEGER NOT NULL, `to_resolve_domains` TEXT, `game_net_quality_report` INTEGER NOT NULL, `zb_protocol_url` TEXT, `pass_emulator` INTEGER NOT NULL, `is_can_unbind` INTEGER NOT NULL, `bind_limit` INTEGER NOT NULL, `gate_type` INTEGER NOT NULL, `age_limit` INTEGER NOT NULL, `display_visitor_conf` INTEGER NOT NULL, `gate_cd` INTEGER NOT NULL, `pass_emulator_payment` INTEGER NOT NULL, `skin` TEXT, `identity_verify_type` INTEGER NOT NULL, `identity_is_can_skip` INTEGER NOT NULL, `SMS_channel_id` TEXT, `authentication_url` TEXT, `children_privacy_protection_url` TEXT, `sms_template_id` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`user_id` INTEGER NOT NULL, `nickname` TEXT, `encrypted_nickname` TEXT, `avatar_url` TEXT, `eternal_avatar` TEXT, `token` TEXT, `is_verified` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `is_pay` INTEGER NOT NULL, `is_bound` INTEGER NOT NULL, `login_time` INTEGER NOT NULL, `has_pwd` INTEGER NOT NULL, `mobile` TEXT, `sdk_open_id` TEXT, `tt_user_id` INTEGER NOT NULL, `email` TEXT, `aweme_name` TEXT, `toutiao_name` TEXT, `can_bind_visitor` INTEGER NOT NULL, `login_way` INTEGER NOT NULL, `connect_infos` TEXT, `connect_infos_new` TEXT, `aweme_sec_platform_uid` TEXT, `uuid` TEXT, `multi_bind_status` INTEGER NOT NULL, `conflict_user_id` INTEGER NOT NULL, `conflict_pass_nickname` TEXT, `is_sc_login` INTEGER NOT NULL, `is_cloud_game_login` INTEGER NOT NULL, `account_code` TEXT, `encrypted` INTEGER NOT NULL, `huoshan_name` TEXT, `xigua_name` TEXT, `taptap_name` TEXT, `cancel_logoff` INTEGER NOT NULL, `aweme_is_new` INTEGER NOT NULL, `toutiao_is_new` INTEGER NOT NULL, `need_parent_verify` INTEGER NOT NULL, `pass_info` TEXT, PRIMARY KEY(`user_id`))");
        // channel_userId is the TEXT primary key that REPLACE inserts conflict on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fusion_userinfo` (`channel_userId` TEXT, `sdkOpenId` TEXT, `accessToken` TEXT, `create_time` TEXT, `encrypted` INTEGER NOT NULL, `store_region` TEXT, PRIMARY KEY(`channel_userId`))");
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // This throws on the main thread unless main-thread queries were allowed, which
        // SdkDbManager does.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run only after the transaction ends, since VACUUM cannot
            // run inside one. The check skips VACUUM while an outer transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public RequestCloudDao requestCloudDao() {
        // Double-checked creation, the same as in the other DAO getters.
        if (_requestCloudDao == null) {
            synchronized (this) {
                if (_requestCloudDao == null) {
                    _requestCloudDao = new RequestCloudDao_Impl(this);
                }
            }
        }
        return _requestCloudDao;
    }

    @Override
    public UserInfoDao loadUserInfoDao() {
        if (_userInfoDao == null) {
            synchronized (this) {
                if (_userInfoDao == null) {
                    _userInfoDao = new UserInfoDao_Impl(this);
                }
            }
        }
        return _userInfoDao;
    }

    @Override
    public FusionUserInfoDao loadFusionUserInfoDao() {
        if (_fusionUserInfoDao == null) {
            synchronized (this) {
                if (_fusionUserInfoDao == null) {
                    _fusionUserInfoDao = new FusionUserInfoDao_Impl(this);
                }
            }
        }
        return _fusionUserInfoDao;
    }
}
