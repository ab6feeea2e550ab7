package com.ss.bytertc.engine.game;

/** Stand-in for the RTC SDK's range of hearing (com.ss.bytertc.engine.game). */
public class GameRTCReceiveRange {
    public final int min;
    public final int max;

    public GameRTCReceiveRange(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
