package com.bytedance.ttgame.module.netdiagnose.api.data;

/**
 * Result of pinging a host: packet loss from 0 to 1 and round-trip times in milliseconds.
 */
public class PingIPResult {

    private final float packetLoss;

    /**
     * All delays are 0 when no request was answered, and packetLoss is then 1.
     */
    private final float minDelay;

    private final float maxDelay;

    private final float avgDelay;

    /**
     * Population standard deviation of the answered delays, in milliseconds.
     */
    private final float stddev;

    public PingIPResult(float packetLoss, float minDelay, float maxDelay, float avgDelay, float stddev) {
        this.packetLoss = packetLoss;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        this.avgDelay = avgDelay;
        this.stddev = stddev;
    }

    public float getPacketLoss() {
        return packetLoss;
    }

    public float getMinDelay() {
        return minDelay;
    }

    public float getMaxDelay() {
        return maxDelay;
    }

    public float getAvgDelay() {
        return avgDelay;
    }

    public float getStddev() {
        return stddev;
    }
}
