/*
 * Declares the store for upload log rows: inserting one row, updating a batch, deleting
 * acknowledged rows or rows whose business is gone, and reading limited lists filtered by cursor,
 * sync id, device and bucket.
 */
package com.bytedance.sync.persistence.upload;

import com.bytedance.sync.protocal.Bucket;

import java.util.List;

public interface UploadMsgDao {

    /**
     * 插入消息
     */
    void insert(UploadMsg uploadMsg);

    int update(List<UploadMsg> msgs);

    void deleteAckData(long synId, long maxCursor);

    void deleteMsgWhichBusinessNotExist();

    List<UploadMsg> queryMsgs(int limit);

    List<UploadMsg> queryDistributeMsgsWithSyncId(long syncId, int limit);

    List<UploadMsg> queryDistributeMsgs(long syncId, int limit);

    List<UploadMsg> queryUploadMsgByDeviceInfo(Bucket bucket, String did, String uid, int limit);

    List<UploadMsg> queryUploadMsgByDeviceInfo(Bucket bucket, String did, int limit);
}
