/*
 * Stand-in for the recorder library's recording pause state (com.bytedance.gamerecord.ulien.common),
 * outside code: whether the capture is paused and how long it was paused, which TimeUtil takes off
 * the frame times.
 */
package com.bytedance.gamerecord.ulien.common;

public final class AudioLogger {
    private static boolean paused;
    private static long pausedAtNs;
    private static long pausedTotalNs;

    private AudioLogger() {
    }

    public static synchronized void reset() {
        paused = false;
        pausedAtNs = 0;
        pausedTotalNs = 0;
    }

    public static synchronized boolean isPaused() {
        return paused;
    }

    public static synchronized void pause() {
        if (!paused) {
            paused = true;
            pausedAtNs = System.nanoTime();
        }
    }

    public static synchronized void resume() {
        if (paused) {
            paused = false;
            pausedTotalNs += System.nanoTime() - pausedAtNs;
        }
    }

    /**
     * Time paused so far, the running pause included.
     */
    static synchronized long pausedNanos() {
        return pausedTotalNs + (paused ? System.nanoTime() - pausedAtNs : 0);
    }
}
