package com.bytedance.ttgame.module.rtc.api;

/**
 * Result of joining a room: the room, the user who joined and the time the join took, in ms.
 */
public class AudioResult {
    /**
     * All fields are final, so a result is fixed once it is built.
     */
    private final String roomId;
    private final String uid;
    private final int elapsed;

    public AudioResult(String roomId, String uid, int elapsed) {
        this.roomId = roomId;
        this.uid = uid;
        this.elapsed = elapsed;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUid() {
        return uid;
    }

    public int getElapsed() {
        return elapsed;
    }

    @Override
    public String toString() {
        // The ids are quoted so that empty and null ids stay visible in logs.
        return "AudioResult{roomId='" + roomId + "', uid='" + uid + "', elapsed=" + elapsed + "}";
    }
}
