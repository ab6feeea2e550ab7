/*
 * Room DAO for the t_business table, which stores each business's bucket and consume type.
 */
package com.bytedance.sync.persistence.business;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BusinessDao {

    /**
     * REPLACE overwrites any existing row with the same business_id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(BusinessInfo... infos);

    @Delete
    void delete(BusinessInfo info);

    @Query("DELETE FROM t_business WHERE business_id = :businessId")
    void deleteByBusinessId(String businessId);

    @Query("SELECT * FROM t_business")
    List<BusinessInfo> getAll();

    /**
     * Room expands the array into one placeholder per element.
     */
    @Query("SELECT * FROM t_business WHERE business_id IN (:businessIds)")
    List<BusinessInfo> loadAllByIds(Long[] businessIds);

}
