/*
 * Tracks elapsed capture time from frame timestamps. The first PTS recorded after a reset is the
 * origin; for example, 1000 then 34000 gives 33000.
 */
package com.bytedance.ttgame.record.video;

public class CaptureGlobalManager {

  static volatile long firstFramePTS = 0;
  static volatile long lastFramePTS = 0;

  public static void recordLastVideoCapturedFramePTS(long pts) {
    if (firstFramePTS <= 0) {
      firstFramePTS = pts;
    }
    lastFramePTS = pts;
  }

  public static long getLastVideoCapturedFramePTS() {
    return (lastFramePTS - firstFramePTS);
  }

  static void reset() {
    firstFramePTS = 0;
    lastFramePTS = 0;
  }
}
