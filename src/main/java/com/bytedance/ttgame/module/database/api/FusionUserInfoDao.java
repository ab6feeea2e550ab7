package com.bytedance.ttgame.module.database.api;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * The SDK users that channel users were matched to.
 */
@Dao
public interface FusionUserInfoDao {

    /**
     * channel_userId is the primary key, so a row with the same id is replaced. The arguments are
     * encrypted first.
     */
    @Encryption
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FusionUserInfoData fusion);

    /**
     * Being the primary key, the id matches at most one row.
     */
    @Decryption
    @Query("select * from fusion_userinfo WHERE channel_userId = ?")
    List<FusionUserInfoData> getFusionUserInfo(String channelUserId);

    @Decryption
    @Query("select * from fusion_userinfo")
    List<FusionUserInfoData> getAllFusionUserInfo();
}
