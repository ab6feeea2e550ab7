/*
 * Stand-in for the sync library's data callback (com.bytedance.sync.interfaze, outside code).
 */
package com.bytedance.sync.interfaze;

public interface OnDataUpdateListener {
    void onDataUpdate(SyncData.Payload data);
}
