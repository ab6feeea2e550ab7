package com.bytedance.ttgame.module.database.api;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Access to the stored cloud configuration; only the newest row is read.
 */
@Dao
public interface RequestCloudDao {

    /**
     * A row with the same id replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RequestCloudData requestCloudData);

    /**
     * "limit 0,1" means offset 0 and count 1, so this is the row with the highest id.
     */
    @Query("select * from request_cloud order by id desc limit 0,1")
    LiveData<RequestCloudData> getLast();

    @Query("select * from request_cloud order by id desc limit 0,1")
    RequestCloudData getLastWithThread();
}
