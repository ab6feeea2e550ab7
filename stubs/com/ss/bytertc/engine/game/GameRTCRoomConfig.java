package com.ss.bytertc.engine.game;

/** Stand-in for the RTC SDK's room settings (com.ss.bytertc.engine.game). */
public class GameRTCRoomConfig {
    public enum RoomType {
        RTC_ROOM_TEAM(0),
        RTC_ROOM_WORLD(1);

        private final int value;

        RoomType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public RoomType roomType = RoomType.RTC_ROOM_TEAM;
    public int audioVolumeIndicationInterval;
    public boolean enableSpatialAudio;
    public boolean enableRangeAudio;
}
