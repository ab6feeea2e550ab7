package com.ss.bytertc.engine.game;

/** Stand-in for the RTC SDK's orientation of a player: three axis vectors (com.ss.bytertc.engine.game). */
public class GameRTCOrientationInfo {
    public final float[] xAxis;
    public final float[] yAxis;
    public final float[] zAxis;

    public GameRTCOrientationInfo(float x0, float x1, float x2, float y0, float y1, float y2,
                                  float z0, float z1, float z2) {
        xAxis = new float[]{x0, x1, x2};
        yAxis = new float[]{y0, y1, y2};
        zAxis = new float[]{z0, z1, z2};
    }
}
