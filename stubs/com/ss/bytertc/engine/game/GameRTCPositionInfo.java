package com.ss.bytertc.engine.game;

/** Stand-in for the RTC SDK's position of a player (com.ss.bytertc.engine.game). */
public class GameRTCPositionInfo {
    public final int x;
    public final int y;
    public final int z;

    public GameRTCPositionInfo(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
