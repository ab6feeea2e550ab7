/*
 * Stand-in for the sync library's pushed data (com.bytedance.sync.interfaze, outside code).
 */
package com.bytedance.sync.interfaze;

public class SyncData {
    public static class Payload {
        public byte[] data;
    }
}
