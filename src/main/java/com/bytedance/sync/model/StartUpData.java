/*
 * Plain holder for startup identifiers: device and user ids, sync id, cursor and bucket. toString
 * prints every field for logging.
 */
package com.bytedance.sync.model;

import com.bytedance.sync.protocal.Bucket;

public class StartUpData {

    public String did;
    public String uid;
    public long syncId;
    public long cursor;
    public Bucket bucket;

    @Override
    public String toString() {
        return "StartUpData{" +
                "did='" + did + '\'' +
                ", uid='" + uid + '\'' +
                ", syncId=" + syncId +
                ", cursor=" + cursor +
                ", bucket=" + bucket +
                '}';
    }
}
