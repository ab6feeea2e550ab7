/*
 * Plain record of one upload log row: ids, cursor, raw payload bytes, device and user strings, and
 * a bucket.
 */
package com.bytedance.sync.persistence.upload;

import com.bytedance.sync.protocal.Bucket;

public class UploadMsg {
    public long id;

    public long businessId;

    public long syncId;

    public long cursor;

    public byte[] data;

    public String did;

    public String uid;

    public Bucket bucket;
}
