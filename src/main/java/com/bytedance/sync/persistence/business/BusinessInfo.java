/*
 * Room entity for one row of t_business, mapping a business id to its bucket and consume type.
 */
package com.bytedance.sync.persistence.business;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.bytedance.sync.protocal.Bucket;
import com.bytedance.sync.protocal.ConsumeType;

@Entity(tableName = "t_business")
public class BusinessInfo {

    /**
     * Key used by the REPLACE insert to overwrite an existing row.
     */
    @PrimaryKey
    @ColumnInfo(name = "business_id")
    public long businessId;

    @ColumnInfo(name = "bucket")
    public Bucket bucket;

    @ColumnInfo(name = "consume_type")
    public ConsumeType consumeType;

}
